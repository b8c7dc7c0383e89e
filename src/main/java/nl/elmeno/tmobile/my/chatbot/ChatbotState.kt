/*
 * A sealed set of three singleton states, so a when over them needs no else.
 */
package nl.elmeno.tmobile.my.chatbot

sealed class ChatbotState {
    object Idle : ChatbotState()
    object Pending : ChatbotState()
    object Done : ChatbotState()
}
