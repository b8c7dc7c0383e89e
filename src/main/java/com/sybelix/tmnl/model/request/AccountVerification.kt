/*
 * Builds the JSON body for an account verification request. It writes each field into a JsonObject
 * by hand, under the fixed capitalized keys defined in the companion object.
 */
package com.sybelix.tmnl.model.request

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

data class AccountVerification(
    private val username: String? = null,
    private val password: String,
    private val msisdn: String? = null,
    private val verificationCode: String? = null,
    private val token: String?,
    private val ticket: String?,
    private val clientId: String,
    private val scopes: String?,
) {
    fun toJSON(): String {
        val data = mutableMapOf<String, JsonElement>()

        // Username is the only field that can be left out: it is skipped when it is null or empty.
        username?.let {
            if (it.isNotEmpty()) data.put(KEY_USERNAME, JsonPrimitive(username))
        }
        data.put(KEY_PASSWORD, JsonPrimitive(password))
        // The nullable fields from here on are always written. JsonPrimitive(null) becomes JSON
        // null, so msisdn = null gives "Msisdn":null rather than dropping the key.
        data.put(KEY_MSISDN, JsonPrimitive(msisdn))
        data.put(KEY_TOKEN, JsonPrimitive(token))
        data.put(KEY_TICKET, JsonPrimitive(ticket))
        data.put(KEY_CLIENT_ID, JsonPrimitive(clientId))
        data.put(KEY_SCOPES, JsonPrimitive(scopes))
        data.put(KEY_VERIFICATION_CODE, JsonPrimitive(verificationCode))

        // mutableMapOf keeps insertion order, so keys come out in the order they were put.
        return JsonObject(data).toString()
    }

    companion object {
        const val KEY_USERNAME = "Username"
        const val KEY_PASSWORD = "Password"
        const val KEY_MSISDN = "Msisdn"
        const val KEY_TOKEN = "Token"
        const val KEY_TICKET = "Ticket"
        const val KEY_CLIENT_ID = "ClientId"
        const val KEY_SCOPES = "Scopes"
        const val KEY_VERIFICATION_CODE = "VerificationCode"
    }
}
