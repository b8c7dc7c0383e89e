/*
 * Reads a customer response once, at construction, copying the customer number, a set of named
 * linked resources and two classified enums into read-only properties. Missing text values fall
 * back to defaults rather than failing, so every property is set after init. Callers test the
 * enums through isBusiness and isPostpaid.
 */
package unnamed

class CustomerInfo(response: ExpiringRecord) : BaseResponse(response) {

    val customerNumber: String
    val invoicePaymentSettings: Resource?
    val invoicePaymentStatus: Resource?
    val invoices: Resource?
    val hardwareInvoices: Resource?
    val contact: Resource?
    val handsetAgreement: Resource?
    val paymentDeferral: Resource?
    val paymentPlan: Resource?
    val customerType: CustomerType
    val customerContract: ContractType

    init {
        // A missing or null number becomes an empty string, so the property is never null.
        customerNumber = response.toJson().optStringOrNull("CustomerNumber") ?: ""
        invoicePaymentSettings = findResource("InvoicePaymentSettings")
        invoicePaymentStatus = findResource("InvoicePaymentStatus")
        invoices = findResource("Invoices")
        hardwareInvoices = findResource("HardwareInvoices")
        contact = findResource("Contact")
        handsetAgreement = findResource("HandsetAgreement")
        paymentDeferral = findResource("PaymentDeferral")
        paymentPlan = findResource("PaymentPlan")
        customerType = CustomerType.fromString(response.toJson().optStringOrNull("CustomerType"))
        // isNull is true for an absent key as well as for JSON null, and both give UNKNOWN; any
        // other unmatched text, such as "Prepaid " with a trailing space, also ends as UNKNOWN.
        customerContract = if (response.toJson().isNull("CustomerContract")) ContractType.UNKNOWN else
            ContractType.fromString(response.toJson().optString("CustomerContract", "?"))
    }

    val isBusiness: Boolean
        get() = customerType === CustomerType.BUSINESS

    fun isPostpaid(): Boolean = customerContract === ContractType.POSTPAID

    enum class CustomerType {
        RESIDENTIAL, BUSINESS, UNKNOWN;

        companion object {
            fun fromString(s: String?): CustomerType {
                // Matching ignores case, so "BUSINESS" gives BUSINESS; null or any other text
                // gives UNKNOWN.
                return if ("business".equals(s, ignoreCase = true)) BUSINESS else if ("residential".equals(s, ignoreCase = true)) RESIDENTIAL else UNKNOWN
            }
        }
    }

    enum class ContractType {
        PREPAID, POSTPAID, UNKNOWN;

        override fun toString(): String {
            return when (this) {
                PREPAID -> "prepaid"
                POSTPAID -> "postpaid"
                UNKNOWN -> "onbekend"
            }
        }

        companion object {
            fun fromString(s: String?): ContractType {
                return when {
                    "prepaid".equals(s, ignoreCase = true) -> PREPAID
                    "postpaid".equals(s, ignoreCase = true) -> POSTPAID
                    else -> UNKNOWN
                }
            }
        }
    }
}
