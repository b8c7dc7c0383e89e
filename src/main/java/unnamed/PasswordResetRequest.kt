package unnamed

import org.json.JSONException
import org.json.JSONObject

class PasswordResetRequest(val msisdn: String, private val resetType: ResetType) {

    fun toJson(): String {
        val data = JSONObject()
        try {
            data.put(KEY_MSISDN, msisdn)
            data.put(KEY_RESET_TYPE, resolveResetChannel())
        } catch (e: JSONException) {
            // The JSONException is replaced by an unchecked exception, and its cause is not kept.
            throw RuntimeException("Converting to JSON failed. Somehow")
        }
        return data.toString()
    }

    fun resolveResetChannel(): String {
        // && binds tighter than ||. EMAIL always uses email, AUTO uses email only for a mobile
        // msisdn, and every other type falls back to SMS.
        return if (resetType == ResetType.EMAIL ||
            resetType == ResetType.AUTO && PhoneNumber.parseOrUnknown(msisdn).isMobile()
        ) {
            VALUE_RESET_TYPE_EMAIL
        } else {
            VALUE_RESET_TYPE_SMS
        }
    }

    companion object {

        private const val KEY_MSISDN = "Msisdn"

        private const val KEY_RESET_TYPE = "ResetType"

        private const val VALUE_RESET_TYPE_SMS = "SMS"

        private const val VALUE_RESET_TYPE_EMAIL = "Email"
    }
}
