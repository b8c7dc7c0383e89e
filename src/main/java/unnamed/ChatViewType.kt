package unnamed

/**
 * The special forms of an incoming chat bubble: the typing indicator, and the welcome message that
 * always names the assistant.
 */
enum class ChatViewType {
    TYPING_CHAT_VIEW,
    WELCOME_CHAT_VIEW
}
