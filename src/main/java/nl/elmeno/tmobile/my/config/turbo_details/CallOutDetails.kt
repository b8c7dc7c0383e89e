/*
 * Serializable model of one call-out: four translated texts plus an optional destination URL.
 */
package nl.elmeno.tmobile.my.config.turbo_details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.elmeno.tmobile.my.config.RemoteConfigTranslation

/**
 * JSON key "markup" maps to markUp; a missing destinationUrl decodes as empty.
 */
@Serializable
data class CallOutDetails(
    val title: RemoteConfigTranslation,
    val description: RemoteConfigTranslation,
    @SerialName("markup")
    val markUp: RemoteConfigTranslation,
    val buttonText: RemoteConfigTranslation,
    val destinationUrl: String = ""
)
