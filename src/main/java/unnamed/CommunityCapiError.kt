/*
 * Builds an API error that also carries a list of validation errors, parsed from a JSON array as
 * soon as the object is constructed. Each array entry that is a JSON object becomes a
 * ValidationError holding its Check, ValidationName and ValidationValue strings. A check that
 * starts with "Msisdn" is flagged and reduced to a phone number in digits.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

class CommunityCapiError(
    statusCode: Int,
    message: String?,
    throwable: Throwable?,
    isTokenExpired: Boolean,
    isAccessDeniedByServer: Boolean,
    noInternet: Boolean,
    call: ContentTypeInfo?,
    errorList: JSONArray?
) : CapiError(statusCode, message, throwable, isTokenExpired, isAccessDeniedByServer, noInternet, call) {

    /**
     * Never null once construction finishes, because the init block assigns it: an empty list or a
     * filled ArrayList.
     */
    var errors : List<ValidationError>? = null

    init {
        parseErrors(errorList)
    }

    fun parseErrors(errorArray: JSONArray?) {
        // A null array and an empty array both give an empty list.
        if (errorArray == null || errorArray.length() <= 0) {
            errors = emptyList()
        } else {
            // The cast on the add below relies on this assignment, since errors holds the
            // ArrayList created here.
            errors = ArrayList(errorArray.length())
            for (i in 0 until errorArray.length()) {
                // optJSONObject yields null for entries that are not objects, so those entries are
                // skipped and the list can be shorter than the array.
                val error = errorArray.optJSONObject(i)
                error?.run {
                    (errors as ArrayList<ValidationError>).add(ValidationError(this))
                }
            }
        }
    }

    class ValidationError(json:JSONObject) {
        var check : String? = JsonFields.optString(json, "Check")
        val validationName: String? = JsonFields.optString(json, "ValidationName")
        val validationValue: String? = JsonFields.optString(json, "ValidationValue")

        var isMsisdn : Boolean = false
            private set

        init {
            // The flag is set from the raw check before it is normalized; after normalizing, the
            // check no longer holds the "Msisdn" prefix.
            if (check != null && check!!.startsWith("Msisdn")) {
                isMsisdn = true
                // For example, "Msisdn+31 612" keeps the digits "31612", and the leading 31 then
                // becomes 0, giving "0612".
                check = normalizeMsisdn(check)
            }
            else
            {
                isMsisdn = false
            }
        }

        // Keeps only the digits and turns a leading 31 country code into 0
        fun normalizeMsisdn(contactNumber: String?): String? {
            var number = contactNumber?.replace("[^0-9]".toRegex(), "")
            if (number != null && number.startsWith("31")) {
                number = number.replaceFirst("31", "0")
            }
            return number
        }

        override fun toString(): String {
            // Any null field prints as "null" between the " >> " separators.
            return "$check >> $validationName >> $validationValue"
        }
    }
}
