/*
 * Defines the closed set of events exchanged by the chatbot screen and its logic: lifecycle
 * actions, user input, button and link clicks, message updates and errors. Because the class is
 * sealed, a when over it can be exhaustive.
 */
package nl.elmeno.tmobile.my.chatbot

import nl.elmeno.tmobile.my.chatbot.model.Button
import nl.elmeno.tmobile.my.chatbot.model.UserType

import unnamed.BindingItem
import unnamed.ChatState

sealed class ChatBotEvent {

    object Initialize : ChatBotEvent()
    object Retry : ChatBotEvent()
    data class HandleUiError(val error: Throwable) : ChatBotEvent()
    object Dismiss : ChatBotEvent()
    data class Send(val message: String) : ChatBotEvent()
    data class SendClickEventOfLink(val url: String) : ChatBotEvent()
    object Reload : ChatBotEvent()
    object Close : ChatBotEvent()


    /**
     * The isHistory and userSessionType defaults read ChatState each time an instance is built, so
     * they capture the state at that moment and do not follow later changes.
     */
    data class UpdatedMessages(
        val messages: List<BindingItem<*, *>> = emptyList(),
        val showErrorView: Boolean = false,
        val isHistory: Boolean = ChatState.sessionStarted,
        var userSessionType: UserType = ChatState.userType
    ) : ChatBotEvent()

    data class ChatHistory(
        val isLastSession: Boolean,
        val fetchLastSessionHistory: Boolean = false,
    ) : ChatBotEvent()

    data class ButtonClick(val button: Button) : ChatBotEvent()


    data class ChatBotError(val error: Throwable) : ChatBotEvent()
}
