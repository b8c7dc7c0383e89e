/*
 * Builds a maintenance screen from top to bottom: an unavailability image, two centred texts, a
 * card about adding MB and an optional subscription-extend image card. Maintenance wraps
 * everything in AppTheme and passes its flags and click callbacks straight down to CardToAddMB and
 * CardSubscriptionExtend, keeping no state of its own. Every size and gap is read from Dimens, so
 * changing those values resizes all parts together.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * Uses the title string as the Glide image model and stretches the image with FillBounds to the
 * card's fixed height. The whole card is the tap target. A null title is handed to Glide
 * unchanged. The opt-in is required because GlideImage is an experimental API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CardSubscriptionExtend(title: String?, onClickSubscriptionExtend: () -> Unit) {
    val dimens = Dimens
    // Padding comes before height in the chain, so it sits outside the card's fixed height and
    // acts as a margin around it.
    Card(
        modifier = Modifier
            .padding(dimens.paddingDefault(), dimens.paddingVertical(), dimens.paddingDefault(), dimens.paddingDefault())
            .height(dimens.cardHeight())
            // clickable without a ripple indication
            .clickable(interactionSource = MutableInteractionSource(), indication = null) { onClickSubscriptionExtend() },
        shape = RoundedCornerShape(dimens.cornerRadius())
    ) {
        GlideImage(
            model = title,
            contentDescription = null,
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * The title and description are always shown; addMB only decides whether the button is drawn, so
 * with addMB false the card still appears with text alone.
 */
@Composable
fun CardToAddMB(addMB: Boolean, onClickInAddMB: () -> Unit) {
    val dimens = Dimens
    // Three padding values set start, top and end, leaving bottom at 0.dp. Here and on the inner
    // column, the bottom gap therefore comes from the button's bottom padding, or from the
    // description's bottom padding when there is no button.
    Card(
        modifier = Modifier.padding(dimens.paddingDefault(), dimens.paddingVertical(), dimens.paddingDefault()),
        shape = RoundedCornerShape(dimens.cornerRadius()),
        colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.cardBackground)
    ) {
        // spacedBy puts itemSpacing between each pair of children and packs them from the top.
        Column(
            modifier = Modifier.padding(dimens.paddingDefault(), dimens.paddingVertical(), dimens.paddingDefault()),
            verticalArrangement = Arrangement.spacedBy(dimens.itemSpacing(), Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(StringKey.add_mb_title),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onBackground)
            )
            Text(
                text = stringResource(StringKey.add_mb_description),
                modifier = Modifier
                    .padding(top = dimens.paddingSmall(), bottom = dimens.paddingVertical())
                    .fillMaxWidth(),
                style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground)
            )
            // The button uses onBackground as its background and onPrimary as its text colour, so
            // its contrast depends on how the theme pairs those two colours.
            if (addMB)
                ButtonComponent(
                    AppButtonProperties(
                        buttonText = stringResource(StringKey.add_mb_button),
                        textStyle = buttonTextStyle().copy(color = MaterialTheme.colorScheme.onPrimary),
                        modifier = Modifier
                            .padding(bottom = dimens.paddingDefault())
                            .height(dimens.buttonHeight())
                            .fillMaxWidth(),
                        isEnabled = true,
                        buttonBackground = MaterialTheme.colorScheme.onBackground
                    )
                ) { onClickInAddMB.invoke() }
        }
    }
}


/**
 * Null firstText or secondText render as empty strings, so both Text slots stay in the column.
 * subscriptionText is read only when showSubscriptionExtend is true.
 */
@Composable
fun Maintenance(
    firstText: String?,
    secondText: String?,
    subscriptionText: String?,
    showAddMB: Boolean,
    showSubscriptionExtend : Boolean,
    onClickInAddMB: () -> Unit,
    onClickSubscriptionExtend : () -> Unit
) {
    AppTheme {
        // paddingDefault separates every child, including the add-MB card and, when shown, the
        // subscription card.
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.spacedBy(Dimens.paddingDefault(), Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val dimens = Dimens
            // This value sets only the image's top padding; start and end use paddingDefault, and
            // bottom defaults to zero.
            val dimensSpacing = dimens.imageTopPadding()

            Image(
                painter = painterResource(R.drawable.app_unavailable),
                contentDescription = "App unavailable",
                modifier = Modifier.padding(
                    dimens.paddingDefault(),
                    dimensSpacing,
                    dimens.paddingDefault()
                ),
                contentScale = ContentScale.Fit
            )
            Text(
                text = firstText.orEmpty(),
                modifier = Modifier.padding(dimens.paddingDefault(), 0.dp, dimens.paddingDefault(), 0.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.headlineXS.copy(color = MaterialTheme.colorScheme.onBackground)

            )
            Text(
                text = secondText.orEmpty(),
                modifier = Modifier.padding(dimens.paddingDefault(), 0.dp, dimens.paddingDefault(), 0.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.typeScale.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground)

            )

            // This card is always added, and showAddMB only toggles its button.
            CardToAddMB(showAddMB, onClickInAddMB)


            // When the flag is false the card is left out entirely, so no space or gap is reserved
            // for it.
            if (showSubscriptionExtend) {
                CardSubscriptionExtend(subscriptionText,onClickSubscriptionExtend)
            }

        }
    }

}
