/*
 * Draws a vertical list of tappable call-out rows. Each row has an optional leading icon, a
 * description, an optional trailing navigation icon and a divider below. SubscriptionCallOut
 * iterates the call-outs and hands each row's labels to DescriptionView, which resolves them
 * against the current Context and highlights the secondary text inside the main text. Taps are
 * reported through itemClick with the row's destination, which may be null.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun DescriptionView(modifier: Modifier,
                    text: SubscriptionLabel, secondaryText: SubscriptionLabel?)
{
    if (secondaryText != null)
    {
        // Both labels are turned into plain strings, so any styling they carried is dropped before
        // the highlight span is applied.
        val primary = text.label(LocalContext.current).toString()
        val secondary = secondaryText.label(LocalContext.current).toString()
        // Example: primary "Call abroad now" with secondary "abroad" gives startIndex 5 and
        // endIndex 11. An absent secondary gives -1, so no style is added. An empty secondary
        // gives the empty range 0 to 0.
        val startIndex = primary.indexOf(secondary)
        val endIndex = startIndex + secondary.length
        // Highlights the secondary text inside the primary one
        val annotatedString = buildAnnotatedString {
            append(primary)
            if (startIndex >= 0)
                addStyle(SpanStyle(color = LocalAppColors.current.highlight,
                    textDecoration = TextDecoration.Underline), startIndex, endIndex)
        }
        androidx.compose.material3.Text(text = annotatedString, modifier = modifier,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium)
    }
    else
    {
        androidx.compose.material3.Text(text = text.label(LocalContext.current).toString(),
            modifier = modifier,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun SubscriptionCallOut(callOutInfo: List<CallOutInfo>, itemClick: (Destination?) -> Unit)
{
    androidx.compose.foundation.layout.Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One row plus one divider is emitted per call-out, so the last entry is also followed by
        // a divider.
        callOutInfo.forEach { callOut ->
            androidx.compose.foundation.layout.Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { itemClick(callOut.destination) }
                    ),
                verticalAlignment = Alignment.CenterVertically,
            )
            {
                // The leading icon and its spacer are drawn only when an icon resource is set, so
                // rows without one start with the text.
                if (callOut.icon != null)
                {
                    Image(
                        painter = painterResource(callOut.icon!!),
                        contentDescription =  callOut.text.label(LocalContext.current).toString(),
                        modifier = Modifier.width(Dimens.iconSize).height(Dimens.iconSize)
                    )
                    Spacer(Modifier.width(Dimens.iconSpacing))
                }

                // weight(1f) gives the description all the width left by the icons, which pushes
                // the navigation icon to the end of the row.
                DescriptionView(modifier = Modifier.weight(1f)
                        .padding(top = Dimens.verticalPadding, end = Dimens.iconSpacing,
                            bottom = Dimens.verticalPadding),
                        text = callOut.text, secondaryText = callOut.secondaryText)

                // The trailing icon needs both the flag and a destination. It reuses the
                // call-out's own icon when one is set and otherwise falls back to the default
                // navigation drawable, tinted with onSurface.
                if (callOut.showNavigationIcon && callOut.destination != null)
                {
                    Image(painter = painterResource(callOut.icon ?: R.drawable.ic_call_out_navigation),
                        contentDescription = callOut.text.label(LocalContext.current).toString(),
                        modifier = Modifier.width(Dimens.iconSize).height(Dimens.iconSize),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface))
                }
            }

            // The divider uses the same horizontal padding as the row, so it lines up with the
            // content.
            androidx.compose.material3.Divider(
               modifier = Modifier.padding(start = Dimens.horizontalPadding, end = Dimens.horizontalPadding),
               thickness = Dimens.dividerThickness,
               color = LocalAppColors.current.divider)
        }
    }
}
