package nl.elmeno.tmobile.my.chatbot.model

/**
 * A message, event or service call sent to the chatbot service. Snake_case property names are the
 * service's keys, as in ChatPrefillRequest.
 */
data class Request(
    val service: String,
    val intent: String,
    val token: String,
    val message: String,
    val event: String,
    val session_id: String,
    val message_type: String,
    val user_platform: String,
    val msisdn: String,
    val test_mode: Boolean,
    val timestamp: String,
    val app_version: String,
    val label: String,
    val vkfe: String,
    val is_active_session: Boolean,
    val previous_index: Int,
    val subscription_name: String?,
    val is_business_admin: Boolean?,
    val url: String,
    val event_type: String,
    val link_type: String,
    val session_started: String,
    val email_address: String,
    val phone_number: String,
    val contact_id: String?,
    val language: String
)
