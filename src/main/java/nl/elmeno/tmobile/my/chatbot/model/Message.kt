package nl.elmeno.tmobile.my.chatbot.model

/**
 * One message of a chatbot reply. Snake_case property names are the service's keys.
 * Messages sent within one response_time are grouped; isVisible marks the ones that are shown.
 */
data class Message(
    val attributedMessage: String = "",
    val messageType: MessageType = MessageType.TEXT,
    val buttons: List<Button> = emptyList(),
    val response_time: String = "",
    val showTime: Boolean = true,
    val escapeOption: Boolean = false,
    val media: Media? = null,
    val senderType: SenderType = SenderType.chatbot,
    val display_name: String? = null,
    val isVisible: Boolean = true
) {
    companion object {
        /** A plain text message, as the app makes one for errors it shows in the chat. */
        fun text(text: String): Message = Message(attributedMessage = text)
    }
}
