package nl.elmeno.tmobile.my.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.SerializedField

/**
 * The JSON keys are capitalised. Both fields have defaults, so missing keys still decode.
 */
@Serializable
data class Faqs(
    @field:SerializedField @SerialName("Title") var title: Title? = Title(),
    @field:SerializedField @SerialName("Value") var value: String? = null
)
