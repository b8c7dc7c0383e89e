/*
 * Supplies the stock chatbot content: a bot-typed initial message whose text comes from a string
 * resource, two welcome entries, and zero delay. The second welcome entry adds the hour and name
 * greeting. The edge checks recognise bot messages by their view holder factory and message type.
 */
package nl.elmeno.tmobile.my.chatbot

import java.util.concurrent.TimeUnit

import nl.elmeno.tmobile.my.chatbot.model.MessageType
import nl.elmeno.tmobile.my.chatbot.model.SenderType

import unnamed.BindingItem
import unnamed.ChatMessage
import unnamed.CombinedLabel
import unnamed.ErrorResult
import unnamed.StringResources
import unnamed.SubscriptionLabel
import unnamed.SystemMessageItem
import unnamed.SystemMessageViewHolderFactory

class DefaultChatMessageProvider : ChatMessageProvider {

    /**
     * The factory check comes before the cast, so the cast only runs on system items. An empty
     * list gives false.
     */
    override fun startsWithBotMessage(messages: ArrayList<BindingItem<*, *>>): Boolean = messages.isNotEmpty() && messages[0].viewHolderFactory is SystemMessageViewHolderFactory && (messages[0] as SystemMessageItem).message.messageType == MessageType.TMOBILE_MSG

    /**
     * Requires at least two items, so a list holding a single bot message gives false here even
     * though startsWithBotMessage would give true.
     */
    override fun endsWithBotMessage(messages: ArrayList<BindingItem<*, *>>): Boolean = messages.size > 1 && messages[messages.size - 1].viewHolderFactory is SystemMessageViewHolderFactory && (messages[messages.size - 1] as SystemMessageItem).message.messageType == MessageType.TMOBILE_MSG

    override fun getInitialMessage(): ChatMessage {
        return ChatMessage(
            attributedMessage = "",
            messageType = MessageType.TMOBILE_MSG,
            buttons = emptyList(),
            showTime = org.joda.time.DateTime.now(),
            escapeOption = false,
            media = null,
            senderType = SenderType.system,
            display_name = "",
            resMessage = ErrorResult(StringResources.initialMessageTitle)
        )
    }

    override fun getWelcomeMessages(): List<Pair<SubscriptionLabel, MessageType>> {
        // Order matters: the plain welcome comes first as a bot message, then the greeting
        // combined with the name prefix, typed WELCOME.
        return listOf(
            Pair(ErrorResult(StringResources.welcomeMessage), MessageType.TMOBILE_MSG),
            Pair(CombinedLabel(
                ErrorResult(StringResources.welcomeGreeting),
                createWelcomeMessage()),
                MessageType.WELCOME
            )
        )
    }

    /**
     * Returns zero for both history and live loading, so no pause is added in either case.
     */
    override fun getDelayMillis(isLoadingHistory: Boolean) = TimeUnit.SECONDS.toMillis(0)
    override fun getIndexRange(): Pair<Int, Int> = Pair(1, 2)

    fun createWelcomeMessage(): SubscriptionLabel {
        return ChatMessageProvider.ChatMessageBuilder.createPrefixMessage(this)
    }

}
