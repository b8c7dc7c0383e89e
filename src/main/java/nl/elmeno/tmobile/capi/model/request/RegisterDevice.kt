/*
 * Serializes device-registration details, keyed by a required hash, to JSON through one shared
 * Json instance.
 */
package nl.elmeno.tmobile.capi.model.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class RegisterDevice(
    val hash: String,
    val imei: String? = "",
    val imsi: String? = "",
    val lang: String? = "",
    val headset: String? = "",
    val category: String? = "",
    val manufacturer: String? = "",
    val handsetName: String? = ""
) {
    fun toJson(): String {
        return json.encodeToString(this)
    }

    companion object {
        /**
         * With encodeDefaults off, fields left at their empty-string default are omitted, but an
         * explicit null differs from the default and is still written.
         */
        private val json = Json {
            encodeDefaults = false // Don't encode default values
        }
    }
}
