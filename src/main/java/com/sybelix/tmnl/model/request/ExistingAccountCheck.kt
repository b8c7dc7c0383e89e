/*
 * Models an account-check request with a username, a phone number string and a validate-only flag,
 * which encodes itself to JSON.
 */
package com.sybelix.tmnl.model.request

import com.sybelix.tmnl.utils.PhoneNumber
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class ExistingAccountCheck(
    @SerialName("Username")
    private val username: String,
    @SerialName("Msisdn")
    val _msisdn: String,
    @SerialName("ValidateOnly")
    private val validateOnly: Boolean
) {
    /**
     * Left out of the JSON and parsed from the serialized string each time an instance is built.
     */
    @Transient
    val msisdn = PhoneNumber.parse(_msisdn)

    fun toJSON(): String = Json.encodeToString(this)

    companion object {
        const val KEY_USERNAME = "Username"
        const val KEY_MSISDN = "Msisdn"
        const val KEY_VALIDATE_ONLY = "ValidateOnly"
    }

    /**
     * Formats the number in international form before storing it, and a null number is stored as
     * an empty string.
     */
    constructor(
        username: String,
        number: PhoneNumber?,
        validateOnly: Boolean
    ) : this(username, number?.format(PhoneNumber.Format.INTERNATIONAL) ?: "", validateOnly)
}
