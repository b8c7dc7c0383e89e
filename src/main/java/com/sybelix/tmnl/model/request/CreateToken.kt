package com.sybelix.tmnl.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.h54
import unnamed.pi4
import unnamed.r92

@Serializable
data class CreateToken(@SerialName(KEY_AUTHORIZATION_CODE) private val authorizationCode: String?) {
    /**
     * The private property is still serialized, under the key AuthorizationCode.
     */
    fun toJSON(): String {
        val json = r92.d
        return json.b(pi4.b(json.a(), h54.i(CreateToken::class.java)), this)
    }

    companion object {
        const val KEY_AUTHORIZATION_CODE = "AuthorizationCode"
    }
}
