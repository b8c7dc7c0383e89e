/*
 * Describes what the chatbot needs to seed and pace a conversation: delays, an index range, checks
 * for bot messages at either end of the list, and welcome and initial messages. The factory always
 * returns the default implementation. The builder assembles a greeting prefix from the current
 * hour and the session's display name.
 */
package nl.elmeno.tmobile.my.chatbot

import nl.elmeno.tmobile.my.chatbot.model.MessageType

import unnamed.BindingItem
import unnamed.CharText
import unnamed.ChatMessage
import unnamed.ConcatenatedText
import unnamed.LocaleManager
import unnamed.SubscriptionLabel
import unnamed.greetingForHour

interface ChatMessageProvider {

    fun getDelayMillis(isLoadingHistory: Boolean): Long
    fun getIndexRange(): Pair<Int, Int>

    fun startsWithBotMessage(messages: ArrayList<BindingItem<*, *>>): Boolean
    fun endsWithBotMessage(messages: ArrayList<BindingItem<*, *>>): Boolean

    fun getWelcomeMessages(): List<Pair<SubscriptionLabel, MessageType>>
    fun getInitialMessage(): ChatMessage


    companion object ChatMessageProviderFactory {
        fun createProvider(): ChatMessageProvider = DefaultChatMessageProvider()
    }

    object ChatMessageBuilder {
        fun createPrefixMessage(provider: ChatMessageProvider): SubscriptionLabel {
            val userName = LocaleManager.model.session?.displayName
            return ConcatenatedText(
                listOf(
                    greetingForHour(),
                    CharText("${userName.orEmpty()},")
                ),
                if (userName.isNullOrEmpty()) {
                    CharText("")
                } else {
                    CharText(" ")
                }
            )
        }
    }
}
