/*
 * Builds a full-screen themed layout with an optional title and subtitle at the top, an optional
 * image in the middle and up to two buttons at the bottom. Each part is drawn only when its
 * argument is supplied, so one composable serves several screen shapes. Vertical space is split by
 * a single weighted middle slot, either the image column or an empty spacer, which pushes the
 * button group to the bottom edge. Click callbacks are nullable and are read only when a button is
 * tapped.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/**
 * Every parameter defaults to null, so a call with no arguments draws only the background and the
 * empty weighted spacer. The whole body runs inside AppTheme, so the MaterialTheme values read
 * below come from that theme.
 */
@Composable
fun PreferenceContainer(
    title: String? = null,
    @DrawableRes iconRes: Int? = null,
    subtitle: String? = null,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
) = AppTheme {
    // The outer column fills the screen and stacks three regions in order: text, weighted middle,
    // buttons.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        Column {
            // The title is skipped for both null and empty strings. Its fixed 92.dp top padding
            // differs from the Dimens values used elsewhere.
            if (!title.isNullOrEmpty()) {
                // The first positional argument of TextStyle.copy is the colour, so the title
                // style keeps its font settings but takes onBackground and centred alignment.
                Text(
                    text = title,
                    modifier = Modifier.padding(
                        start = Dimens.textPadding,
                        top = 92.dp,
                        end = Dimens.textPadding,
                    ),
                    style = titleTextStyle().copy(MaterialTheme.colorScheme.onBackground, textAlign = TextAlign.Center)
                )
            }
            // The subtitle follows the same null-or-empty rule and sits Dimens.textPadding below
            // the title, or below the top edge when there is no title.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(
                        start = Dimens.textPadding,
                        top = Dimens.textPadding,
                        end = Dimens.textPadding
                    ),
                    style = MaterialTheme.typography.bodyMedium.copy(MaterialTheme.colorScheme.onBackground, textAlign = TextAlign.Center)
                )
            }
        }
        // Inside a Column, weight(1f) gives this child all height left after the text and buttons
        // are measured. The image is then centred both ways within that space.
        if (iconRes != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the image as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null
                )
            }
        } else {
            // This spacer takes the same weighted slot when there is no image, so the buttons stay
            // at the bottom either way.
            Spacer(modifier = Modifier.weight(1f))
        }
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Only null hides this button. An empty string still draws a bordered button with no
            // label, unlike the title and subtitle checks.
            primaryButtonText?.let {
                val buttonProps = AppButtonProperties(
                    buttonText = primaryButtonText,
                    textStyle = bodyTextStyle()
                        .copy(
                            MaterialTheme.colorScheme.onPrimary
                        ),
                    isEnabled = true,
                    modifier = Modifier
                        .padding(
                            start = Dimens.buttonHorizontalPadding,
                            end = Dimens.buttonHorizontalPadding
                        )
                        .height(Dimens.buttonHeight)
                        .fillMaxWidth(),
                    isShowBorder = true
                )
                // If onPrimaryClick is null, the safe call makes a tap do nothing.
                ButtonComponent(buttonProps) {
                    onPrimaryClick?.invoke()
                }
            }
            // The secondary button is styled as underlined text on an onPrimary background. It
            // alone carries Dimens.bottomPadding, so with only the primary button there is no
            // bottom gap below it.
            secondaryButtonText?.let {
                val buttonProps = AppButtonProperties(
                    buttonText = secondaryButtonText,
                    textStyle = bodyTextStyle()
                        .copy(
                            MaterialTheme.colorScheme.onBackground,
                            textDecoration = TextDecoration.Underline
                        ),
                    isEnabled = true,
                    modifier = Modifier
                        .padding(
                            start = Dimens.buttonHorizontalPadding,
                            top = Dimens.itemSpacing,
                            end = Dimens.buttonHorizontalPadding,
                            bottom = Dimens.bottomPadding
                        )
                        .fillMaxWidth(),
                    isShowBorder = true,
                    buttonBackground = MaterialTheme.colorScheme.onPrimary
                )
                // A null onSecondaryClick likewise turns taps into a no-op.
                ButtonComponent(buttonProps) {
                    onSecondaryClick?.invoke()
                }
            }
        }
    }
}
