/*
 * Holds the credentials of a login request, which can be passed between Android components as a
 * Parcelable and sent as JSON. The JSON keys come from the companion constants through the
 * SerialName annotations.
 */
package com.sybelix.tmnl.model.request

import android.os.Parcelable
import java.lang.reflect.InvocationTargetException
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

@Serializable
@Parcelize
data class Login(
    @SerialName(KEY_USERNAME)
    val username: String,

    @SerialName(KEY_PASSWORD)
    val password: String,

    @SerialName(KEY_CLIENT_ID)
    val clientId: String,

    @SerialName(KEY_SCOPE)
    val scope: String,

    @SerialName(KEY_VERIFICATION_CODE)
    val verificationCode: String? = null
) : Parcelable {

    companion object {
        const val KEY_USERNAME = "Username"
        const val KEY_PASSWORD = "Password"
        const val KEY_CLIENT_ID = "ClientId"
        const val KEY_SCOPE = "Scope"
        const val KEY_VERIFICATION_CODE = "VerificationCode"
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun toJSON(): String {
        // The default Json instance leaves out properties that still hold their default value, so
        // a null verificationCode produces no VerificationCode key at all.
        return Json.encodeToString(serializer<Login>(), this)
    }
}
