/*
 * Groups a list of Link values under one type string.
 */
package nl.elmeno.tmobile.my.chatbot.model

data class LinkList(
    val type:String,
    val links: List<Link>,
)
