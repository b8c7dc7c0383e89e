/*
 * Holds the fields of an account registration request and renders them as a JSON body through
 * toJson.
 */
package nl.elmeno.tmobile.capi.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class AccountRegistration(
        @SerialName("EmailAddress") val email: String,
        /**
         * Optional password, in plaintext.
         */
        @SerialName("Password") val password: String? = null, // plaintext
        @SerialName("VerificationCode") val verificationCode: String? = null,
        @SerialName("ValidateOnly") val validateOnly: Boolean = false
){

        /**
         * With encodeDefaults off, a null password or verification code and a false validateOnly
         * are left out of the JSON.
         */
        fun toJson(): String = Json { encodeDefaults = false }.encodeToString(this)

}
