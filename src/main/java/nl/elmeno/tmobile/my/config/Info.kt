/*
 * Serializable holder pairing a content string with a pricemarkup string.
 */
package nl.elmeno.tmobile.my.config

import kotlinx.serialization.Serializable

@Serializable
data class Info(
    val content: String,
    val pricemarkup: String
)
