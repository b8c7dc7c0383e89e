/*
 * Parcelable price holding incl- and excl-VAT amounts with their display strings; callers choose a
 * variant through price and presentation by passing an exclVat flag.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class PricedEntity(
    val priceInclVat: Int,
    private val priceExclVat: Int,
    private val pricePresentation: String,
    private val priceExclVatPresentation: String
) : Parcelable {

    fun price(exclVat: Boolean): Int {
        return if (exclVat) priceExclVat else priceInclVat
    }

    fun presentation(exclVat: Boolean): String {
        return if (exclVat) priceExclVatPresentation else pricePresentation
    }

    companion object{

        /**
         * A null object gives zero amounts and empty presentations, a missing amount key gives 0,
         * and a null presentation becomes an empty string.
         */
        fun fromJson(json: JSONObject?) = PricedEntity(
            priceInclVat = json?.optInt("PriceInclVat", 0) ?: 0,
            pricePresentation = json?.optStringOrNull("PricePresentation") ?: "",
            priceExclVat = json?.optInt("PriceExclVat", 0) ?: 0,
            priceExclVatPresentation = json?.optStringOrNull("PriceExclVatPresentation") ?: ""
        )
    }
}
