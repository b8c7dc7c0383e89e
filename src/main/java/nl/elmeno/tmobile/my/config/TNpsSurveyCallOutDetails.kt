/*
 * Holds the localized title, description, button text and destination of the tNPS survey callout,
 * decoded from a Remote Config JSON string. fromJson builds an instance from default translations
 * when the string is empty and otherwise decodes it with kotlinx.serialization.
 */
package nl.elmeno.tmobile.my.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class TNpsSurveyCallOutDetails(val title: RemoteConfigTranslation,
                                     val description: RemoteConfigTranslation,
                                     val buttonText: RemoteConfigTranslation,
                                     val destinationUrl: DestinationUrls) {

    // Derived from title and description unless the JSON provides it
    val hasDetails: Boolean = title.getLocalized().isNotEmpty() && description.getLocalized().isNotEmpty()

    companion object {

        fun fromJson(json: String): TNpsSurveyCallOutDetails {
            if (json.isEmpty()) {
                // All three text fields share this one default instance.
                val translation = RemoteConfigTranslation()
                return TNpsSurveyCallOutDetails(translation, translation, translation, DestinationUrls())
            }
            // The default Json configuration throws on malformed JSON and on keys the class does
            // not declare.
            return Json.decodeFromString(serializer(),json)
        }
    }
}
