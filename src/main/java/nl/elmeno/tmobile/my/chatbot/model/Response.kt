package nl.elmeno.tmobile.my.chatbot.model

/**
 * A reply of the chatbot service: the session it belongs to, its messages, the intent it
 * matched and the unread count. status is "ok" for a registered click.
 */
data class Response(
    val session_id: String,
    var messages: List<Message>,
    val intent_id: String?,
    val status: String? = null,
    val userSessionType: UserType = UserType.NONE,
    val notification: notification = notification(0),
    val data: List<LinkList> = emptyList(),
    /** The options the service offers for a prefilled topic (the invoice question's choices). */
    val choices: List<Choices> = emptyList()
)
