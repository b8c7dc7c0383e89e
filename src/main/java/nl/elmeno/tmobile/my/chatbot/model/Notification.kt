package nl.elmeno.tmobile.my.chatbot.model

/**
 * The unread-message count that comes with every chatbot reply (the chat tab's badge).
 */
data class notification(
    val count: Int
)
