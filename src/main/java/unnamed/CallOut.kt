/*
 * Draws a dismissible callout card with an optional icon, title, close button, message and action
 * link. Callouts wraps ComponentCallout in CalloutContainer, which supplies the link colour
 * through LocalCalloutColors. ComponentCallout reads that colour for the highlighted message span
 * and the action text. A saveable flag controls whether the card is drawn at all. Only the close
 * button clears that flag, calling onDismiss(true). The message link, action text and action icon
 * call onDismiss(false) and leave the card shown, so the caller decides what happens next.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun Callouts(
    callOutItem: CallOutItem,
    onDismiss: (Boolean) -> Unit = {}
) {
    // Going through CalloutContainer means the link colour comes from LocalAppColors. A
    // ComponentCallout used on its own gets Color.Unspecified, so its link spans take the colour
    // from the surrounding text style.
    CalloutContainer(
        content = { ComponentCallout(callOutItem, onDismiss) }
    )
}

@Composable
fun ComponentCallout(
    callOutItem: CallOutItem,
    onDismiss: (Boolean) -> Unit = {}
) {
    val visible = remember { mutableStateOf(true) }

    // This flag survives configuration changes and process recreation. Once the close button
    // clears it, nothing here sets it back, so the whole card stays gone while this composition
    // entry lives.
    val isVisible = rememberSaveable { mutableStateOf(true) }

    if (isVisible.value) {
        // The colour is chosen in this order: the item's own backgroundColor, then its style's,
        // then the theme's secondaryContainer. For example, a null backgroundColor with a style
        // colour set uses the style colour.
        val bgColor = callOutItem.backgroundColor ?: callOutItem.style?.style?.backgroundColor
            ?: MaterialTheme.colorScheme.secondaryContainer

        // bottomStart is left at its default of zero, so the card has three rounded corners and
        // one square corner. The top padding comes after fillMaxWidth in the modifier chain, so it
        // adds space above the card's surface rather than inside it.
        Card(
            shape = RoundedCornerShape(
                topStart = Dimens.cornerRadiusTopStart,
                topEnd = Dimens.cornerRadius,
                bottomEnd = Dimens.cornerRadius
            ),
            colors = CardDefaults.cardColors(
                containerColor = bgColor,
            ),
            modifier = callOutItem.modifier
                .fillMaxWidth()
                .padding(top = callOutItem.topPadding)
        ) {
            Column(
                modifier = Modifier.padding(Dimens.contentPadding)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon and its trailing Spacer are drawn together. Without an icon, the
                    // title starts flush at the content padding.
                    callOutItem.leadingIcon?.let { icon ->
                        Icon(
                            painter = painterResource(icon.iconRes),
                            contentDescription = "Success",
                            modifier = Modifier.size(Dimens.iconSize),
                            tint = icon.tint
                        )
                        Spacer(modifier = Modifier.padding(start = Dimens.spacing))
                    }
                    // Title colour follows the same order as the background: the item's own
                    // colour, then the style's, then the theme's onBackground.
                    callOutItem.title?.let { label ->
                        Text(
                            text = label.resolve(LocalContext.current).toString(),
                            style = titleTextStyle().copy(
                                color = callOutItem.titleColor ?: callOutItem.style?.style?.titleColor ?: MaterialTheme.colorScheme.onBackground,
                                fontWeight = FontWeight.Medium
                            )
                        )
                    }
                    if (callOutItem.isDismissible) {
                        // The weighted Spacer takes up all remaining row width, which pushes the
                        // close image to the row's end.
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            modifier = Modifier.clickable(enabled = isVisible.value) {
                                // Clearing the saveable flag removes the card on the next
                                // recomposition. The callback receives true only on this path.
                                isVisible.value = false
                                onDismiss(true)
                            },
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = "Success",
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                        )
                    }
                }
                Spacer(modifier = Modifier.padding(top = Dimens.spacingSmall))
                // When this text is null or empty, the else branch draws the message plainly in
                // the item's message colour.
                val highlight = callOutItem.highlightedText?.resolve(LocalContext.current)
                if (!highlight.isNullOrEmpty()) {
                    // Styles the highlighted part of the message as a link
                    val annotatedText = buildAnnotatedString {
                        val message = callOutItem.message?.resolve(LocalContext.current)?.toString().orEmpty()
                        val highlightText = highlight.toString()
                        // Only the first occurrence is styled. For the message "Read our terms
                        // now" with the highlight "terms", start is 9 and the span covers 9 until
                        // 14. If the text is not found, start is -1 and the message is shown
                        // unstyled.
                        val start = message.indexOf(highlightText)
                        append(message)
                        if (start >= 0) {
                            addStyle(
                                SpanStyle(
                                    color = LocalCalloutColors.current.linkColor,
                                    textDecoration = TextDecoration.Underline
                                ),
                                start,
                                highlightText.length + start
                            )
                        }
                    }
                    // The whole message is clickable, not just the styled span. This branch uses
                    // AppTypography.bodyMedium without the item's messageColor.
                    Text(
                        text = annotatedText,
                        // Clickable without ripple feedback
                        modifier = Modifier.composed {
                            // composed gives remember a composition scope inside the modifier.
                            // This keeps the interaction source stable across recompositions.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onDismiss(false) }
                            )
                        },
                        style = AppTypography.bodyMedium
                    )
                } else {
                    Text(
                        text = callOutItem.message?.resolve(LocalContext.current)?.toString().orEmpty(),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = callOutItem.messageColor ?: callOutItem.style?.style?.messageColor ?: MaterialTheme.colorScheme.onBackground
                        )
                    )
                }
                // The action row needs both the flag and a non-null actionText. The non-null
                // assertion on actionText below depends on this check.
                if (callOutItem.hasAction && callOutItem.actionText != null) {
                    Spacer(modifier = Modifier.padding(top = Dimens.actionSpacing))
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // ClickableText passes the tapped offset to onClick, which ignores it. A
                        // tap anywhere on the action text reports onDismiss(false) and does not
                        // hide the card.
                        ClickableText(
                            text = AnnotatedString(
                                callOutItem.actionText!!.resolve(LocalContext.current).toString()
                            ),
                            style = AppTypography.bodyMedium.copy(
                                color = LocalCalloutColors.current.linkColor,
                                fontWeight = FontWeight.Medium,
                                textDecoration = TextDecoration.Underline
                            ),
                            onClick = {
                                if (visible.value) {
                                    visible.value = false
                                }
                                onDismiss(false)
                            }
                        )
                        // The optional action icon sits after the text with a small gap. It
                        // reports the same onDismiss(false) as the action text.
                        callOutItem.actionIcon?.let { icon ->
                            Spacer(modifier = Modifier.width(Dimens.spacingSmall))
                            Icon(
                                // Clickable without ripple feedback
                                modifier = Modifier
                                    .width(Dimens.actionIconSize)
                                    .height(Dimens.actionIconSize)
                                    .composed {
                                        clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            onClick = { onDismiss(false) }
                                        )
                                    },
                                painter = painterResource(icon.iconRes),
                                contentDescription = "",
                                tint = icon.tint
                            )
                        }
                    }
                }
            }

        }
    }
}

/** The colours a callout draws its links in. */
data class CalloutColors(val linkColor: Color)

/** The callout colours of the surrounding [CalloutContainer]; the theme's link colour outside one. */
val LocalCalloutColors = staticCompositionLocalOf { CalloutColors(linkColor = Color.Unspecified) }

/** Gives the callouts in [content] the theme's link colour. */
@Composable
fun CalloutContainer(content: @Composable () -> Unit) {
    // Each container provides a fresh CalloutColors built from the current app link colour. Nested
    // callouts read it through LocalCalloutColors.current.
    CompositionLocalProvider(LocalCalloutColors provides CalloutColors(linkColor = LocalAppColors.current.link)) {
        content()
    }
}
