package nl.elmeno.tmobile.my.chatbot.model

/**
 * Who the user talks to in the current chat session: an agent, nobody yet (the chatbot), or a
 * session that has ended.
 */
enum class UserType {
    AGENT,
    INACTIVE,
    NONE
}
