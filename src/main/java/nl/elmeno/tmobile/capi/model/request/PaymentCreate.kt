/*
 * Builds the JSON request body for creating a payment: an amount, a scenario code and optional
 * bundle, bank and return-URL fields, each sent under its capitalized wire name.
 */
package nl.elmeno.tmobile.capi.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class PaymentCreate(
    @SerialName("Amount") val amount: Int,
    @SerialName("Scenario") private val scenarioCode: String,
    @SerialName("BundleCode") val bundleCode: String? = null,
    @SerialName("BankCode") val bankCode: String? = null,
    @SerialName("ReturnUrl") val redirectUrl: String? = null
) {
    /**
     * Lets callers pass a PaymentType instead of a raw string; only its code is stored and sent as
     * Scenario.
     */
    constructor(
        amount: Int,
        scenario: PaymentType,
        bundleCode: String? = null,
        bankCode: String? = null,
        redirectUrl: String? = null
    ) : this(amount, scenario.code, bundleCode, bankCode, redirectUrl)

    fun toJson(): String {
        return Json.encodeToString(this)
    }

    /**
     * Derived from the stored code on every construction, including decoding, so the typed
     * scenario always matches the Scenario value.
     */
    val scenario: PaymentType = PaymentType.findByCode(scenarioCode)
}
