/*
 * Holds one link's type and label plus two address strings, appUrl and url.
 */
package nl.elmeno.tmobile.my.chatbot.model

data class Link(
    val type: String,
    val appUrl: String,
    val label: String,
    val url: String
)
