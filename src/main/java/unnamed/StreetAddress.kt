/*
 * An address record, with a parser that builds one from a JSON object and returns null when there
 * is no object.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

data class StreetAddress(
    val street: String,
    val houseNumber: Long,
    val houseNumberExtension: String?,
    val zipCode: ZipCode,
    val country: Country,
    val city: String,
    val role: Long,
    val isValidated: Boolean,
) {
    companion object {

        @Throws(JSONException::class)
        fun fromJson(json: JSONObject?): StreetAddress? {
            if (json == null) return null

            val street = json.optString("Street")
            // A missing number becomes 0 instead of failing.
            val houseNumber = json.optLong("HouseNumber")
            // optString gives an empty string for a missing key, so this parser never sets
            // houseNumberExtension to null.
            val houseNumberExtension = json.optString("HouseNumberExtension")
            val zipCode = ZipCode.fromJson(json.optJSONObject("ZipCode"))
            // Unlike the other fields, a missing Country makes getJSONObject throw JSONException.
            val country =
                Country.parse(json.getJSONObject("Country"))
            val city = json.optString("City")
            val role = json.optLong("Role")
            val isValidated = json.optBoolean("IsValidated")
            return StreetAddress(
                street, houseNumber, houseNumberExtension, zipCode, country, city, role, isValidated,
            )
        }
    }
}
