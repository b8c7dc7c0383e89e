package nl.elmeno.tmobile.my.chatbot.model

/**
 * Who the user talks to in the current chat session: an agent, the chatbot, nobody yet (no
 * session), or a session that has ended.
 */
enum class UserType {
    AGENT,
    CHATBOT,
    INACTIVE,
    NONE
}
