/*
 * Builds a pair of call-out configs, one for the dashboard and one for subscriptions, from JSON,
 * with blank content when the input is null or empty.
 */
package nl.elmeno.tmobile.my.config.turbo_details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import nl.elmeno.tmobile.my.config.RemoteConfigTranslation

@Serializable
data class TurboCallOutDetails(
    @SerialName("dashboard_turbo_details")
    val dashboardTurboDetails: CallOutDetails,
    @SerialName("subscription_turbo_details")
    val subscriptionTurboDetails: CallOutDetails
) {
    companion object {
        fun fromJson(json: String?): TurboCallOutDetails =
            if (json == null || json.isEmpty()) {
                // One blank translation fills all four texts, and one details object serves both
                // screens.
                val translation = RemoteConfigTranslation("", "")
                val details = CallOutDetails(translation, translation, translation, translation)
                TurboCallOutDetails(details, details)
            } else {
                // Non-empty but malformed JSON throws here instead of falling back.
                Json.decodeFromString(json)
            }
    }
}
