/*
 * Carries a device's hash and optional identifiers as JSON text through kotlinx.serialization,
 * decoding with the default Json settings and encoding with an instance that drops default-valued
 * fields.
 */
package com.sybelix.tmnl.model.request

import kotlinx.serialization.Serializable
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
    val handsetName: String? = "",
) {
    companion object {
        private const val KEY_HASH = "hash"
        private const val KEY_IMEI = "imei"
        private const val KEY_IMSI = "imsi"
        private const val KEY_LANG = "lang"
        private const val KEY_HEADSET = "headset"
        private const val KEY_CATEGORY = "category"
        private const val KEY_MANUFACTURER = "manufacturer"
        private const val KEY_HANDSET_NAME = "handsetName"
        /**
         * Example: RegisterDevice(hash = "h1", lang = "en") encodes as {"hash":"h1","lang":"en"}.
         */
        private val jsonEncoder = Json { encodeDefaults = false }

        /**
         * A missing hash or an unknown key makes decoding throw, while absent optional fields
         * become empty strings.
         */
        fun fromString(json: String): RegisterDevice {
            return  Json.decodeFromString(json)
        }
    }

    // Fields still holding their default value are left out of the output
    fun toJSON() = jsonEncoder.encodeToString(this)
}
