package com.sybelix.tmnl.model.request

import kotlinx.serialization.json.JsonElement
import unnamed.ja2
import unnamed.za2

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

        // Username is the only optional key: skipped when null or empty. Every other key is always
        // put, even when its value is null.
        username?.let {
            if (it.isNotEmpty()) data.put(KEY_USERNAME, ja2.c(username))
        }
        data.put(KEY_PASSWORD, ja2.c(password))
        data.put(KEY_MSISDN, ja2.c(msisdn))
        data.put(KEY_TOKEN, ja2.c(token))
        data.put(KEY_TICKET, ja2.c(ticket))
        data.put(KEY_CLIENT_ID, ja2.c(clientId))
        data.put(KEY_SCOPES, ja2.c(scopes))
        data.put(KEY_VERIFICATION_CODE, ja2.c(verificationCode))

        return za2(data).toString()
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
