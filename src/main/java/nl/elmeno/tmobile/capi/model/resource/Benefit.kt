/*
 * Describes one benefit decoded with kotlinx.serialization from data that uses capitalized key
 * names.
 */
package nl.elmeno.tmobile.capi.model.resource

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to the defaults: an empty string, zero or false.
 */
@Serializable
data class Benefit(
    @SerialName("Code")
    val code: String = "",
    @SerialName("Description")
    val description: String = "",
    @SerialName("BenefitType")
    val benefitType: Int = 0,
    @SerialName("InternalUse")
    val internalUse: Boolean = false,
    @SerialName("Ignore")
    val ignore: Boolean = false
)
