/*
 * Value type for a price with amounts excluding VAT, including VAT and the VAT itself, each held
 * as a PriceValue. fromJson builds one from a JSON object, with defaults for anything missing.
 * getFormattedPrice picks the cents amount for the requested VAT mode and passes it to
 * PriceFormatter. equals, hashCode and toString all cover the three amounts together.
 */
package unnamed

import org.json.JSONObject

class Price(
    val excludingVat: PriceValue,
    val includingVat: PriceValue,
    val vat: PriceValue,
) {
    fun getPrice(exclVat: Boolean): Int {
        // Uses valueInCents only; the VAT amount is never returned here.
        return if (exclVat) excludingVat.valueInCents else includingVat.valueInCents
    }

    fun getFormattedPrice(exclVat: Boolean): String {
        return PriceFormatter.formatPrice(getPrice(exclVat))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Price) return false

        if (excludingVat != other.excludingVat) return false
        if (includingVat != other.includingVat) return false
        if (vat != other.vat) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three hashes in field order with multiplier 31, matching the fields
        // compared in equals.
        var result = excludingVat.hashCode()
        result = 31 * result + includingVat.hashCode()
        result = 31 * result + vat.hashCode()
        return result
    }

    override fun toString(): String {
        return "Price(excludingVat=$excludingVat, includingVat=$includingVat, vat=$vat)"
    }


    companion object {
        fun fromJson(json: JSONObject?): Price {
            // A null object gives a Price of three default PriceValue instances.
            if (json == null) {
                return Price(
                    excludingVat = PriceValue(),
                    includingVat = PriceValue(),
                    vat = PriceValue(),
                )
            }
            // A missing or non-object key gives null, and that amount then falls back to 0, 0.0
            // and an empty string.
            val excluding = json.optJSONObject("ExcludingVat")
            val including = json.optJSONObject("IncludingVat")
            val vat = json.optJSONObject("Vat")

            val excludingVat = PriceValue(
                valueInCents = excluding?.optInt("ValueInCents") ?: 0,
                valueInEurCents = excluding?.optDouble("Value") ?: 0.0,
                presentation = excluding?.optString("Presentation") ?: "",
            )

            val includingVat = PriceValue(
                valueInCents = including?.optInt("ValueInCents") ?: 0,
                valueInEurCents = including?.optDouble("Value") ?: 0.0,
                presentation = including?.optString("Presentation") ?: "",
            )

            val vatValue = PriceValue(
                valueInCents = vat?.optInt("ValueInCents") ?: 0,
                valueInEurCents = vat?.optDouble("Value") ?: 0.0,
                presentation = vat?.optString("Presentation") ?: "",
            )

            return Price(
                excludingVat = excludingVat,
                includingVat = includingVat,
                vat = vatValue,
            )
        }
    }
}
