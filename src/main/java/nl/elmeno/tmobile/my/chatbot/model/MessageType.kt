package nl.elmeno.tmobile.my.chatbot.model

/**
 * The kind of one chat message: what the chatbot sends (text, lists, choices, media, links), the
 * app's own messages (welcome, the brand's system line) and the outgoing and typing rows.
 */
enum class MessageType {
    TEXT,
    HTML,
    OFFLINE,
    BOOLEAN,
    CHOICE,
    HANDOVER,
    UNORDERED_LIST,
    ORDERED_LIST,
    IMAGE,
    VIDEO,
    TIME,
    LINK,
    LINK_LIST,
    WELCOME,
    OUTGOING,
    TYPING,
    TELLY_MSG,
    TMOBILE_MSG
}
