/*
 * Builds the JSON body of a payment creation request. The primary constructor holds the encoded
 * fields under the wire names kept in the companion object, and the secondary constructor takes a
 * PaymentScenario but stores only its code. The scenario property is then rebuilt from that code
 * through PaymentScenario.fromCode, and toJSON encodes the instance with the default Json
 * settings.
 */
package com.sybelix.tmnl.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Request payload for creating a payment.
 */
@Serializable
data class PaymentCreate(
    @SerialName(KEY_AMOUNT) private val amount: Int,
    @SerialName(KEY_SCENARIO) private val scenarioCode: String,
    @SerialName(KEY_BUNDLE_CODE) private val bundleCode: String? = null,
    @SerialName(KEY_BANK_CODE) private val bankCode: String? = null,
    @SerialName(KEY_REDIRECT_URL) private val redirectUrl: String? = null,
) {

    constructor(
        amount: Int,
        scenario: PaymentScenario,
        bundleCode: String? = null,
        bankCode: String? = null,
        redirectUrl: String? = null,
    ) : this(amount, scenario.code, bundleCode, bankCode, redirectUrl)

    // derived from scenarioCode
    val scenario: PaymentScenario = PaymentScenario.fromCode(scenarioCode)

    companion object {
        const val KEY_AMOUNT = "Amount"
        const val KEY_SCENARIO = "Scenario"
        const val KEY_BUNDLE_CODE = "BundleCode"
        const val KEY_BANK_CODE = "BankCode"
        // The redirect URL is sent under the ReturnUrl key.
        const val KEY_REDIRECT_URL = "ReturnUrl"
    }

    fun toJSON() = Json.encodeToString(this)

}
