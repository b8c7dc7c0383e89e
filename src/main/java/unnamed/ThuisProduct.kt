/*
 * Models one home product parsed from a JSON array, with its price, its discounts and its type
 * string. The companion's fromJsonArray builds the list field by field, passing prices to
 * Price.fromJson and discounts to LocationDiscount.fromJsonArray along with the given DateReader.
 * Callers then use calculateTotalPrice to take active discounts off the monthly price, and
 * toProductCategory to map the type string to a category.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONException

data class ThuisProduct(
    val code: String,
    val name: String,
    val maxSpeed: String?,
    val monthlyPrice: Price,
    val hasMonthlyPrice: Boolean,
    val discounts: List<LocationDiscount>,
    val type: String  // ProductType value from JSON
) {
    /**
     * Descriptions of the active discounts, one per line, with escaped euro signs replaced
     */
    fun activeDiscountLabels(): String = discounts
        .filter { it.isActive }
        .joinToString(" \n") { it.description.replace("\\u20AC", "€") }

    /**
     * Calculate total monthly price including active discounts
     */
    fun calculateTotalPrice(exclVat: Boolean): Int {
        // Only active discounts count, a discount without a price adds 0, and exclVat is passed
        // through to each price.
        val discountTotal = this.discounts
            .filter { discount -> discount.isActive }
            .sumOf { discount -> discount.price?.getPrice(exclVat) ?: 0 }

        val basePrice = this.monthlyPrice.getPrice(exclVat)
        // Either branch lowers the base by the size of the discount total: a base of 2000 with
        // discounts of 500 or of -500 gives 1500.
        return if (discountTotal > 0) basePrice - discountTotal else basePrice + discountTotal
    }

    /**
     * Convert ProductType string to ProductCategory enum
     * OverTheTop depends on hasTelevisionProduct
     */
    fun toProductCategory(hasTelevisionProduct: Boolean): ProductCategory = when (type) {
        "Internet" -> ProductCategory.INTERNET
        "OverTheTop" -> if (hasTelevisionProduct) ProductCategory.TELEVISION else ProductCategory.INTERNET
        "Television" -> ProductCategory.TELEVISION
        "Voice" -> ProductCategory.VOICE
        "Hardware" -> ProductCategory.INTERNET
        else -> ProductCategory.UNKNOWN
    }

    companion object {
        @Throws(JSONException::class)
        fun fromJsonArray(jsonArray: JSONArray?, dateReader: DateReader): List<ThuisProduct> {
            // A null array yields an empty list rather than an error.
            jsonArray ?: return emptyList()

            val products = ArrayList<ThuisProduct>()
            for (i in 0 until jsonArray.length()) {
                // getJSONObject throws JSONException for an element that is not an object, which
                // ends the whole parse.
                val thuisProduct = jsonArray.getJSONObject(i)
                // optString turns missing keys into empty strings, so maxSpeed is not null when
                // its key is absent.
                val code = thuisProduct.optString("Code")
                val name = thuisProduct.optString("Name")
                val maxSpeed = thuisProduct.optString("MaxSpeed")
                val monthlyPrice = Price.fromJson(thuisProduct.optJSONObject("MonthlyPrice"))
                // A missing flag defaults to false.
                val hasMonthlyPrice = thuisProduct.optBoolean("HasMonthlyPrice", false)
                val discounts = LocationDiscount.fromJsonArray(thuisProduct.optJSONArray("Discounts"), dateReader)
                val type = thuisProduct.optString("ProductType")

                products.add(
                    ThuisProduct(
                        code = code,
                        name = name,
                        maxSpeed = maxSpeed,
                        monthlyPrice = monthlyPrice,
                        hasMonthlyPrice = hasMonthlyPrice,
                        discounts = discounts,
                        type = type
                    )
                )
            }
            return products
        }
    }
}
