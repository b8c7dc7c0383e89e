/*
 * Holds a list decoded from a JSON array. fromJson returns an empty instance for empty input or
 * any decoding exception.
 */
package nl.elmeno.tmobile.my.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@Serializable
data class CustomerBenefitsInfo(val info: List<Info> = emptyList()) {
    companion object {
        fun fromJson(json: String): CustomerBenefitsInfo {
            if (json.isEmpty()) {
                return CustomerBenefitsInfo()
            }

            return try {
                // The input must be a top-level JSON array, not an object with an info key.
                CustomerBenefitsInfo(Json.decodeFromString(ListSerializer(Info.serializer()), json))
            } catch (e: Exception) {
                CustomerBenefitsInfo()
            }
        }
    }
}
