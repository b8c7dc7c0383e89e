/*
 * Holds a button's display label and the event string it carries, with data class value equality.
 */
package nl.elmeno.tmobile.my.chatbot.model

data class Button(
    val label: String,
    val event: String
)
