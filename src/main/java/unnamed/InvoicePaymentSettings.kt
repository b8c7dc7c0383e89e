/*
 * Holds a line's invoice payment settings, with current values beside pending new ones. It is
 * built from a response's JSON and written back as JSON text. Timer calls go to a
 * CapiResourceDelegate made from the same response, and toJson writes the same eleven keys that
 * the secondary constructor reads.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

/**
 * Because the private delegate is a constructor property, it takes part in equals, hashCode and
 * copy like the other fields.
 */
data class InvoicePaymentSettings(
    val notificationSetting: NotificationSetting?,
    val paymentMethod: String?,
    val paymentMethodPresentation: String,
    val bankAccountNumber: String?,
    val bankAccountNumberPresentation: String,
    val isEbill: Boolean,
    val newPaymentMethod: String?,
    val newBankAccountNumber: String,
    val isNewEbill: Boolean,
    val newNotificationChannel: String?,
    val validationResult: String?,
    private val capiResourceDelegate: Timer
) : Timer by capiResourceDelegate {
    /**
     * Every field is read from the same JSON of the response. EBill and NewEBill default to true
     * when absent; a missing new account number or channel is the current one.
     */
    constructor(response: ExpiringRecord) : this(
        notificationSetting = NotificationSetting.fromValue(response.toJson().optStringOrNull("NotificationChannel")),
        paymentMethod = response.toJson().optStringOrNull("PaymentMethod"),
        paymentMethodPresentation = response.toJson().optStringOrNull("PaymentMethodPresentation").orEmpty(),
        bankAccountNumber = response.toJson().optStringOrNull("BankAccountNumber"),
        bankAccountNumberPresentation = response.toJson().optStringOrNull("BankAccountNumberPresentation").orEmpty(),
        isEbill = response.toJson().optBoolean("EBill", true) ,
        newPaymentMethod = response.toJson().optStringOrNull("NewPaymentMethod"),
        newBankAccountNumber = (response.toJson().optStringOrNull("NewBankAccountNumber") ?: response.toJson().optStringOrNull("BankAccountNumber")).orEmpty(),
        isNewEbill = response.toJson().optBoolean("NewEBill", true),
        newNotificationChannel = NotificationSetting.fromValue(response.toJson().optStringOrNull("NewNotificationChannel") ?: response.toJson().optStringOrNull("NotificationChannel")).channel(),
        validationResult = response.toJson().optStringOrNull("ValidationResult"),
        capiResourceDelegate = CapiResourceDelegate(response)
    )

    /**
     * Applies the companion's isAcceptgiro check to the current payment method.
     */
    val isAcceptgiro: Boolean get() = isAcceptgiro(paymentMethod)

    /** The invoices are collected by direct debit. */
    val isDirectDebit: Boolean get() = paymentMethod == "DirectDebit"

    /**
     * In org.json, putting a null value removes the key, so null fields such as paymentMethod are
     * left out instead of being written as null.
     */
    fun toJson(): String = JSONObject().apply {
        try {
            put("PaymentMethod", paymentMethod)
            put("PaymentMethodPresentation", paymentMethodPresentation)
            put("BankAccountNumber", bankAccountNumber)
            put("BankAccountNumberPresentation", bankAccountNumberPresentation)
            // Written as the channel string, which the constructor reads back through
            // NotificationSetting.fromValue.
            put("NotificationChannel", notificationSetting?.channel())
            put("EBill", isEbill)
            put("NewPaymentMethod", newPaymentMethod)
            // Always present: the secondary constructor falls back to BankAccountNumber and then
            // to an empty string.
            put("NewBankAccountNumber", newBankAccountNumber)
            put("NewEBill", isNewEbill)
            put("NewNotificationChannel", newNotificationChannel)
            put("ValidationResult", validationResult)
        } catch (exception: JSONException) {
            // The exception is logged and swallowed; keys put before it stay, so the returned text
            // can be partial.
            CrashlyticsLogger.error("Payment settings", exception.message.toString())
        }
    }.toString()

    companion object {
        // Exact, case-sensitive match; null gives false.
        fun isAcceptgiro(value: String?): Boolean {
            return value == "Acceptgiro"
        }

        /** A line has a payment method once CAPI has given it one (CapiSession fetches it while null). */
        fun isValidPaymentMethod(value: String?): Boolean = !value.isNullOrBlank()
    }
}
