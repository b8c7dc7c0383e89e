/*
 * A title and a value read from the JSON keys Title and Value, with both fields marked for Gson
 * through Expose.
 */
package nl.elmeno.tmobile.my.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.Expose

@Serializable
data class Faqs(
    @field:Expose @SerialName("Title") var title: Title? = Title(),
    @field:Expose @SerialName("Value") var value: String? = null
)
