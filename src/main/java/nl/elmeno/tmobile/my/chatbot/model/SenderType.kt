package nl.elmeno.tmobile.my.chatbot.model

/**
 * Who sent a chat message; the names are the values the chatbot service sends.
 */
enum class SenderType {
    agent,
    chatbot,
    customer,
    system,
    none
}
