package com.sybelix.tmnl.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.h54
import unnamed.pi4
import unnamed.sa2

@Serializable
data class AccountRegistration(
    @SerialName("EmailAddress") val email: String,
    @SerialName("Password") val password: String? = null,
    @SerialName("VerificationCode") val verificationCode: String? = null,
    @SerialName("ValidateOnly") val validateOnly: Boolean = false,
) {
    fun toJSON(): String {
        // With encodeDefaults off, fields still at their defaults (null password or code,
        // validateOnly false) are left out of the output.
        val json = sa2 { encodeDefaults = false }

        return json.b(pi4.b(json.a(), h54.i(AccountRegistration::class.java)), this)
    }
}
