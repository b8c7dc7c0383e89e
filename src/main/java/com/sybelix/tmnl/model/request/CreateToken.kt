/*
 * Wraps an authorization code and serializes it as a one-field JSON object under
 * AuthorizationCode.
 */
package com.sybelix.tmnl.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class CreateToken(@SerialName(KEY_AUTHORIZATION_CODE) private val authorizationCode: String?) {
    fun toJSON(): String {
        // A null code is still written, as "AuthorizationCode":null.
        return Json.encodeToString(this)
    }

    companion object {
        const val KEY_AUTHORIZATION_CODE = "AuthorizationCode"
    }
}
