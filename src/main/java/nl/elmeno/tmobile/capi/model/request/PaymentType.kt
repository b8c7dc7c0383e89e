package nl.elmeno.tmobile.capi.model.request

/**
 * The type of payment, identified by its API [code].
 */
enum class PaymentType(
    val code: String, val isShowPopUpOnRedirect: Boolean
) {
    /**
     * The only entry whose code differs from its name, so lookups must use code, not name.
     */
    PREPAID_BUNDLE("MTM_PRE_CAPI_BUNDLE", false),
    HARDWARE_PAYMENT("HARDWARE_PAYMENT", false),
    MTM_BILL_PAYMENT("MTM_BILL_PAYMENT", false),
    /**
     * Fallback returned by findByCode when no code matches; findByCode("unknown") also returns it
     * through its own code.
     */
    UNKNOWN("UNKNOWN", false);


    /**
     * Returns the enum name followed by its API code, e.g. `PREPAID_BUNDLE(MTM_PRE_CAPI_BUNDLE)`.
     */
    override fun toString(): String = "${this.name}($code)"

    companion object {
        /**
         * Returns the payment type whose code matches [code] ignoring case, or [UNKNOWN] if none does.
         */
        fun findByCode(code: String): PaymentType = values().firstOrNull {
            it.code.equals(code, ignoreCase = true)
        } ?: UNKNOWN
    }
}
