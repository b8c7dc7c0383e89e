/*
 * Wraps an authorization code as a JSON request body for creating a token, and a null code is
 * written as null.
 */
package nl.elmeno.tmobile.capi.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class CreateToken(
        @SerialName("AuthorizationCode") val authorizationCode: String?
) {
        fun toJson(): String = Json.encodeToString(this)
}
