/*
 * Holds an event and label, the same fields as Button but declared in swapped order, so
 * destructuring order differs.
 */
package nl.elmeno.tmobile.my.chatbot.model

data class Choices(
    val event: String,
    val label: String
)
