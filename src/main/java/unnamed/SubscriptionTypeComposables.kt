/*
 * Draws a screen for choosing a subscription type in Compose: a top bar with a back button, a
 * title and subtitle, two choice cards side by side, and an underlined cancel link near the
 * bottom. SubscriptionType wraps everything in AppTheme and a Scaffold, then fills a column with
 * headers, ChoiceContainer, a spacer and the cancel text. ChoiceContainer lays out ChoiceCardView
 * twice, and each card reads a ChoiceProp for its icon, title and tap handler. All taps go
 * straight to callbacks supplied by the caller, and nothing here holds state.
 */
package unnamed

import androidx.annotation.DrawableRes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/**
 * The caller's modifier comes first, so a Row weight passed in sizes the whole card. Clipping
 * after the background keeps the clickable ripple inside the rounded corners. Padding comes after
 * clickable, so the padded margin is tappable too.
 */
@Composable
fun ChoiceCardView(modifier: Modifier, cardProp: ChoiceProp) {
    Box(
        modifier = modifier
            .heightIn(min = Dimens.minCardHeight)
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(Dimens.smallSpacing))
            .clip(RoundedCornerShape(Dimens.smallSpacing))
            .clickable { cardProp.onClick.invoke() }
            .padding(Dimens.innerPadding)
    ) {
        // Nothing is drawn unless both the icon and the title are set
        if (cardProp.icon != null && cardProp.title != null) {
            // A null description marks the icon as decorative for accessibility.
            Image(
                painterResource(cardProp.icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopStart)
            )
            // The title is centred vertically in the Box, while the two images sit at its top and
            // bottom edges. Its top padding nudges it down from the exact centre.
            Text(
                text = textToString(cardProp.title),
                modifier = Modifier
                    .padding(top = Dimens.defaultPadding)
                    .align(Alignment.CenterStart),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Start
                )
            )
            // This is the same drawable on every card, whatever the ChoiceProp holds.
            Image(
                painterResource(R.drawable.choice_card_end_icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = Dimens.defaultPadding)
                    .align(Alignment.BottomStart)
            )
        }
    }
}

/**
 * Puts the two cards in one row with outer side padding and a fixed gap between them.
 */
@Composable
private fun ChoiceContainer(first: ChoiceProp, second: ChoiceProp) {
    Row(
        modifier = Modifier
            .padding(
                start = Dimens.defaultPadding,
                end = Dimens.defaultPadding
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.defaultPadding, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Equal weights of 0.5 split the width left after padding and gap evenly. For example,
        // 300dp left over gives each card 150dp.
        ChoiceCardView(Modifier.weight(0.5f), first)
        ChoiceCardView(modifier = Modifier.weight(0.5f), second)
    }

}

/**
 * Taps on the back icon and the cancel text only call the given lambdas, so any navigation is left
 * to the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionType(
    title: TextResolver,
    subTitle: TextResolver,
    choice_first: ChoiceProp,
    choice_second: ChoiceProp,
    onCancelClick: () -> Unit,
    onNavigationIconClick: () -> Unit
) {
    AppTheme {
        // The top bar title is empty, so the bar shows only the back icon. Its colour comes from
        // LocalAppColors rather than the Material scheme.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(
                            onClick = { onNavigationIconClick() },
                            content = {
                                Icon(
                                    painter = painterResource(R.drawable.navigation_back),
                                    contentDescription = null
                                )
                            }
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.surface,
                        navigationIconContentColor = LocalAppColors.current.navigationIconColor
                    )
                )
            },
            content = { padding ->
                Column(
                    modifier = Modifier
                        .padding(padding)
                        .background(MaterialTheme.colorScheme.background),
                    verticalArrangement = Arrangement.spacedBy(Dimens.smallSpacing, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Children are placed in order: header, cards, spacer, cancel link. The order
                    // sets the top-to-bottom layout.
                    headers(title, subTitle)
                    ChoiceContainer(choice_first, choice_second)
                    // The weighted spacer takes all the height left in the column. This pushes the
                    // cancel text to the bottom and overrides the centred arrangement.
                    Spacer(Modifier.weight(1.0f))
                    // Padding is applied before clickable, so the bottom padding below the text
                    // does not react to taps.
                    Text(
                        text = stringResource(R.string.cancel),

                        modifier = Modifier
                            .padding(
                                bottom = Dimens.innerPadding
                            )
                            .clickable { onCancelClick() },
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.onSurface,
                            textDecoration = TextDecoration.Underline
                        )
                    )
                }
            }
        )
    }
}


/**
 * Stacks the title above the subtitle, both start-aligned and separated by the default padding.
 * The larger headline style sets the title apart from the body-style subtitle.
 */
@Composable
private fun headers(title: TextResolver, subTitle: TextResolver) {
    Column(
        modifier = Modifier.padding(
            start = Dimens.defaultPadding,
            top = Dimens.headerTopPadding,
            end = Dimens.defaultPadding
        ),
        verticalArrangement = Arrangement.spacedBy(Dimens.defaultPadding, Alignment.Top)
    ) {
        Text(
            text = textToString(title),
            style = MaterialTheme.typography.headlineSmall.copy(
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start
            )
        )
        Text(
            text = textToString(subTitle),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start
            )
        )
    }
}

/** One choice card: its icon, its title and what a tap does. */
data class ChoiceProp(
    @param:DrawableRes val icon: Int?,
    val title: TextResolver?,
    val onClick: () -> Unit,
)
