/*
 * Pairs each chat service constant with a lowercase string, read through the service property.
 */
package nl.elmeno.tmobile.my.chatbot.model

enum class ChatServiceName(val service: String) {
    CHAT_NOTIFICATION("chat_notification"),
    CHAT_MESSAGE("chat_message"),
    REGISTER_CLICK_EVENT("register_click_event"),
    CHAT_HISTORY("chat_history"),
    /**
     * This value drops the chat_ prefix that the constant name suggests.
     */
    CHAT_OPTIONAL_CHOICES("optional_choices")
}
