/*
 * Groups six string fields for a chat prefill request, keeping the snake_case property names as
 * written.
 */
package nl.elmeno.tmobile.my.chatbot.model

data class ChatPrefillRequest(
    val service: String,
    val user_platform: String,
    val product_type: String,
    val contract_type: String,
    val customer_type: String,
    val topic: String
)
