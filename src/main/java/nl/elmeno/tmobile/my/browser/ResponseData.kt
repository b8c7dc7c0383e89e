/*
 * Holds a decoded JSON response: a result code, an access token that may be null, and JWT-style
 * claims read from short keys such as exp and iat.
 */
package nl.elmeno.tmobile.my.browser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseData(
    @SerialName("ResultCode")
    val resultCode: Int,
    @SerialName("sub")
    val userName: String,
    @SerialName("AccessToken")
    val accessToken: String?,
    @SerialName("exp")
    val expiry: Int,
    @SerialName("nbf")
    val notBefore: Int,
    @SerialName("iat")
    val issuedAt: Int,
    @SerialName("jti")
    val jwtId: String
)
