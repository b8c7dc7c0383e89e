package unnamed

import nl.elmeno.tmobile.my.chatbot.model.Button
import nl.elmeno.tmobile.my.chatbot.model.Media
import nl.elmeno.tmobile.my.chatbot.model.MessageType
import nl.elmeno.tmobile.my.chatbot.model.SenderType
import org.joda.time.DateTime

/**
 * One message as the chat screen shows it: the formatted text (or a text resource, which wins
 * when set), its kind, its buttons, the time shown under it and who sent it.
 */
data class ChatMessage(
    val attributedMessage: CharSequence,
    val messageType: MessageType,
    val buttons: List<Button>,
    val showTime: DateTime?,
    val escapeOption: Boolean,
    val media: Media?,
    val senderType: SenderType,
    val display_name: String?,
    val resMessage: SubscriptionLabel? = null
)
