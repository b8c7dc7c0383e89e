/*
 * Wraps a single source string for one media item.
 */
package nl.elmeno.tmobile.my.chatbot.model

data class Media(
    val source: String
)
