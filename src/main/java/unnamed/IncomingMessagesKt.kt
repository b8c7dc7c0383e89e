/*
 * Renders incoming chat messages in Compose. IncomingChatBubble is the entry point: inside a
 * rounded surface it shows either a typing animation or the message's parts in order (image, text
 * body, then link buttons), and below the surface a line with the sender name and the time. The
 * body goes through IncomingMessageView, which uses a linkified Android TextView when showTime is
 * true and a plain Compose Text otherwise. Taps on the image call onClick, and taps on a link row
 * pass that row's button to onButtonClick.
 */
package unnamed

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import nl.elmeno.tmobile.my.chatbot.model.Button
import nl.elmeno.tmobile.my.chatbot.model.Media
import nl.elmeno.tmobile.my.chatbot.model.MessageType
import nl.elmeno.tmobile.my.chatbot.model.SenderType

/**
 * Hosts an Android TextView so that URLs, addresses and phone numbers in the text become tappable
 * links. A null text shows as an empty string.
 */
@Composable
fun DefaultLinkifyText(modifier: Modifier = Modifier, text: String?) {
    val context = LocalContext.current
    // The TextView is remembered without keys, so one instance is kept across recompositions, and
    // the factory below hands back that same view.
    val textView = remember { TextView(context) }
    AndroidView(
        // on below line specifying layout params.
        modifier = modifier,
        factory = {
            textView
        },
        update = {
            it.text = text ?: ""
            it.setTextAppearance(R.style.ChatMessageText)
            it.setLinkTextColor(ContextCompat.getColor(context, R.color.chat_message_text))
            it.setTextColor(ContextCompat.getColor(context, R.color.chat_message_text))
            // Use a combination of default transforms
            LinkifyCompat.addLinks(it, 9)
            Linkify.addLinks(
                it, Patterns.PHONE, "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            )

            it.movementMethod = LinkMovementMethod.getInstance()
        }
    )
}

/**
 * A full-width rule in the app's divider colour. It separates an image or the text from the link
 * buttons below it.
 */
@Composable
private fun Divider() {
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.dividerHeight),
        color = LocalAppColors.current.divider
    )
}

/**
 * The default onButtonClick ignores the tapped button and only calls onClick, if one is given.
 */
@Composable
fun IncomingChatBubble(
    message: ChatMessage? = null,
    context: Context = LocalContext.current,
    onClick: (() -> Unit)? = null,
    viewType: ChatViewType? = null,
    showTime: Boolean = false,
    onButtonClick: (Button) -> Unit = { onClick?.invoke() }
) {
    AppTheme {
        Column(
            modifier = Modifier
                .padding(
                    start = Dimens.spacingMedium,
                    top = Dimens.spacingSmall,
                    end = Dimens.bubbleEndPadding,
                    bottom = Dimens.spacingSmall
                )
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            Box {
                // The shape takes topStart, topEnd and bottomEnd, so the bottom-start corner stays
                // square and the top-start corner is the smaller one.
                Surface(
                    modifier = Modifier,
                    shape = RoundedCornerShape(Dimens.cornerRadiusSmall, Dimens.cornerRadius, Dimens.cornerRadius),
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    // The typing view replaces the whole bubble content, so a message passed along
                    // with it is not shown.
                    if (viewType == ChatViewType.TYPING_CHAT_VIEW) {
                        TypingChatView()
                    } else {
                        if (message != null) {
                            message.media?.let {
                                IncomingMessageWithImage(it, onClick!!)
                            }
                            // A text body is drawn when either field has content. A message with
                            // only media and a blank attributedMessage shows just the image.
                            if (message.attributedMessage.isNotBlank() || message.resMessage != null) {
                                IncomingMessageView(
                                    message, showTime
                                )
                            }
                            // Link buttons appear only for LINK messages that have buttons, and
                            // only when onClick is given; a tap passes its button to onButtonClick.
                            if (message.buttons.isNotEmpty() && message.messageType == MessageType.LINK) {
                                Divider()
                                onClick?.let {
                                    IncomingLink(message = message, onClick = onButtonClick)
                                }
                            }
                        }
                    }
                }
            }
            // The time row depends on the message's own showTime field, not on the showTime
            // parameter, and is hidden when there is no message.
            if (message?.showTime != null) {
                val date = message.showTime.toDate()
                var dateValue: String? = ChatDateFormatter.formatTime(context, date)
                // The formatted time is lowercased in the app's chosen language, so "10:15 PM"
                // becomes "10:15 pm".
                dateValue = dateValue?.lowercase(appLocale())

                // A welcome view always shows the assistant name from resources. Other views use
                // display_name, and an empty name drops the "name - " prefix.
                val name: String =
                    if (viewType == ChatViewType.WELCOME_CHAT_VIEW)
                        stringResource(id = R.string.chat_assistant_name)
                    else
                        message.display_name ?: ""

                Text(
                    text = setChatTime(
                        dateValue ?: "",
                        name
                    ),
                    modifier = Modifier.padding(top = Dimens.spacingExtraSmall),
                    style = timestampTextStyle().copy(
                        color = LocalAppColors.current.timestamp
                    )
                )
            }
        }
    }
}

/**
 * Draws one tappable row per button, with the label on the left and a forward arrow on the right.
 */
@Composable
fun IncomingLink(message: ChatMessage, onClick: (Button) -> Unit) {
    Column(modifier = Modifier) {
        // Each button row passes its own button to onClick.
        message.buttons.forEach { button ->
            Row(
                modifier = Modifier
                    .padding(
                        start = Dimens.spacingMedium,
                        top = Dimens.spacingMedium,
                        end = Dimens.spacingLarge,
                        bottom = Dimens.spacingMedium
                    )
                    .clickable {
                        onClick(button)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = button.label,
                    modifier = Modifier.padding(end = Dimens.spacingSmall),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = if (message.senderType == SenderType.agent)
                            LocalAppColors.current.link else
                            LocalAppColors.current.link,
                    )
                )
                // The weighted spacer takes up the free width, so the arrow sits at the far end of
                // the row.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.ic_forward_arrow),
                    contentDescription = "Forward_Arrow",
                    colorFilter = ColorFilter.tint(
                        LocalAppColors.current.link
                    )
                )
            }
        }
    }
}

/**
 * Picks the message body and chooses how to draw it.
 */
@Composable
private fun IncomingMessageView(
    message: ChatMessage,
    showTime: Boolean
) {
    // resMessage takes precedence over attributedMessage whenever it is non-null.
    val messageBody =
        if (message.resMessage != null) resolveText(message.resMessage) else message.attributedMessage.toString()
    // When true, the body is linkified and coloured by the ChatMessageText resources. When false,
    // it is plain text with no links: black for agent senders, onSurfaceVariant for everyone else.
    if (showTime) {
        DefaultLinkifyText(
            modifier = Modifier
                .padding(Dimens.spacingMedium)
                .wrapContentHeight(),
            text = messageBody
        )
    } else
        Text(
            text = messageBody,
            modifier = Modifier.padding(Dimens.spacingMedium),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = if (message.senderType == SenderType.agent)
                    Color.Black else
                    MaterialTheme.colorScheme.onSurfaceVariant,
            )
        )
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun IncomingMessageWithImage(media: Media, onClick: () -> Unit) {
    // Glide loads media.source and crops it to fill the bubble. Only the two top corners are
    // rounded, because the two-argument shape sets just topStart and topEnd.
    GlideImage(
        model = media.source,
        contentDescription = "IncomingMedia",
        modifier = Modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius, Dimens.cornerRadius))
            .fillMaxSize()
            .clickable(onClick = onClick),
        contentScale = ContentScale.Crop
    )
    // Separates the image from any text or buttons drawn after it.
    Divider()
}

@Composable
private fun TypingChatView() {
    // Shows the loading-dots asset animation at typingIndicatorSize, with the same padding the
    // text body uses.
    Column(modifier = Modifier.padding(Dimens.spacingMedium)) {
        AssetLottieAnimation(
            "loading-dots.json",
            Dimens.typingIndicatorSize
        )
    }
}

@Composable
fun setChatTime(time: String, displayName: String): String {
    return if (displayName.isNotEmpty()) {
        "$displayName - $time"
    } else {
        time
    }
}

/** The text of [label] in the current context; empty when it has none. */
@Composable
fun resolveText(label: SubscriptionLabel): String = label.label(LocalContext.current)?.toString().orEmpty()

/** The locale of the language chosen in the app. */
fun appLocale(): java.util.Locale = DI.injector().preferenceHelper().language.locale
