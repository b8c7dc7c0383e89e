/*
 * Turns a config JSON string into a maintenance notice for subscription changes, with the title
 * and description nested under one key.
 */
package nl.elmeno.tmobile.my.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ShowMaintenanceChangeSubscription(
    @SerialName("show_maintenance_change_subscription_json")
    val showMaintenanceDetails: ShowMaintenanceDetails,
) {

    companion object {
        /**
         * Non-empty JSON that is malformed or missing fields makes decodeFromString throw rather
         * than use the fallback.
         */
        fun fromJson(json: String): ShowMaintenanceChangeSubscription {
            // An empty config value falls back to empty title and description texts
            val emptyTranslation = RemoteConfigTranslation()
            val emptyDetails = ShowMaintenanceDetails(
                title = emptyTranslation,
                description = emptyTranslation
            )

            // Only an exactly empty string takes the fallback; whitespace still goes to the
            // decoder.
            return if (json.isNotEmpty()){
                Json.decodeFromString(serializer(), json)
            }else{
                ShowMaintenanceChangeSubscription(emptyDetails)
            }
        }
    }
}
