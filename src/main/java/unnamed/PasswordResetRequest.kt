package unnamed

import org.json.JSONException
import org.json.JSONObject

/**
 * The body of the ResetAccount call for a number: the number, the channel of the code and, when the
 * reset comes from an e-mail link or a brand's page, the link's token and the brand.
 */
class PasswordResetRequest(
    val msisdn: String,
    private val resetType: ResetType,
    val token: String? = null,
    val brand: String? = null
) {

    fun toJson(): String {
        val data = JSONObject()
        try {
            data.put(KEY_MSISDN, msisdn)
            data.put(KEY_RESET_TYPE, resolveResetChannel())
            token?.let { data.put(KEY_TOKEN, it) }
            brand?.let { data.put(KEY_BRAND, it) }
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

        private const val KEY_TOKEN = "Token"

        private const val KEY_BRAND = "Brand"

        private const val VALUE_RESET_TYPE_SMS = "SMS"

        private const val VALUE_RESET_TYPE_EMAIL = "Email"
    }
}
