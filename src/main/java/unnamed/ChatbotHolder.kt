/*
 * Holds one DefaultChatBotView, created on first access to the object and then shared.
 */
package unnamed

import nl.elmeno.tmobile.my.chatbot.DefaultChatBotView

object ChatbotHolder {
    val chatbot: DefaultChatBotView = DefaultChatBotView()
}
