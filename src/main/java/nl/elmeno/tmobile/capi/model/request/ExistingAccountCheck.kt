/*
 * Describes a check for an existing account by username and msisdn, serialized to JSON with the
 * parsed phoneNumber kept out. The phoneNumber is parsed from the raw msisdn when the object is
 * built.
 */
package nl.elmeno.tmobile.capi.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import unnamed.PhoneNumber

@Serializable
data class ExistingAccountCheck(
        /** Required */
        @SerialName("Username") val username: String,
        /** Required */
        @SerialName("Msisdn") val _msisdn: String,
        @SerialName("ValidateOnly") val validateOnly: Boolean
) {
        // Parsed form of the raw msisdn; not serialized.
        @Transient val phoneNumber = PhoneNumber.parse(_msisdn)

        /**
         * A null number becomes an empty msisdn instead of failing.
         */
        constructor(username: String, msisdn: PhoneNumber?, validateOnly: Boolean):
                this(username, msisdn?.format(PhoneNumber.NumberFormat.INTERNATIONAL) ?: "", validateOnly)

        fun toJson(): String = Json.encodeToString(this)
}
