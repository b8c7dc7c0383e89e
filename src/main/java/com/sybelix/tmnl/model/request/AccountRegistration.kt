/*
 * Holds an account registration request and turns it into a JSON body that uses capitalized field
 * names.
 */
package com.sybelix.tmnl.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class AccountRegistration(
    @SerialName("EmailAddress") val email: String,
    @SerialName("Password") val password: String? = null,
    @SerialName("VerificationCode") val verificationCode: String? = null,
    @SerialName("ValidateOnly") val validateOnly: Boolean = false,
) {
    fun toJSON(): String {
        // With encodeDefaults off, fields still at their defaults are left out. So
        // AccountRegistration("a@b") encodes only {"EmailAddress":"a@b"}.
        val json = Json { encodeDefaults = false }

        return json.encodeToString(this)
    }
}
