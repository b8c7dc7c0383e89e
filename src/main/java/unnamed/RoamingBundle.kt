package unnamed

import java.util.Date
import org.json.JSONObject

/**
 * A roaming data bundle: one the line may buy (AvailableRoamingBundles) or one it has
 * (RoamingBundles). countryCodes are the zones it covers; prices are in cents.
 */
data class RoamingBundle(
    val buyingCode: String,
    val bundleName: String,
    override val description: String,
    val size: Int,
    val sizePresentation: String,
    val validityInHours: Int,
    val sortOrder: String,
    val countryCodes: List<String>,
    val priceInclVat: Int,
    val priceExclVat: Int,
    val hasDiscount: Boolean,
    val deprecated: Boolean,
    val hidden: Boolean
) : ProductBundle {
    override val code: String get() = buyingCode

    override val name: String get() = bundleName

    /** The price in cents, without or with VAT. */
    override fun getPrice(exVat: Boolean): Int = if (exVat) priceExclVat else priceInclVat

    /** Missing validity (-1 from the document) gives null. */
    override fun getValidityHours(): Int? = validityInHours.takeIf { it > 0 }

    /** A roaming bundle lasts its hours from the purchase; it has no fixed end date. */
    override fun getValidityDate(): Date? = null

    override fun isSubscription(): Boolean = false

    override fun isDiscounted(): Boolean = hasDiscount

    /** The document gives only the price paid, so the original price is that price. */
    override fun originalPrice(exVat: Boolean): Int = getPrice(exVat)

    /** Missing size (-1 from the document) gives null. */
    override fun dataSize(): Int? = size.takeIf { it >= 0 }

    override fun hasDefaultValidity(): Boolean = false

    /** A bundle that is no longer sold. */
    fun isDeprecated(): Boolean = deprecated

    /** A bundle that is not to be offered in the app. */
    fun isHidden(): Boolean = hidden

    companion object {
        /** Missing fields give empty texts, -1 for numbers and no zones. */
        fun parse(json: JSONObject): RoamingBundle = RoamingBundle(
            buyingCode = json.optString("BuyingCode", ""),
            bundleName = json.optString("Name", ""),
            description = json.optString("Description", ""),
            size = json.optInt("Size", -1),
            sizePresentation = json.optString("SizePresentation", ""),
            validityInHours = json.optInt("ValidityInHours", -1),
            sortOrder = json.optString("SortOrder", ""),
            countryCodes = json.optJSONArray("Zones").let { zones ->
                if (zones == null) emptyList()
                else (0 until zones.length()).map { zones.optString(it, "") }.filter { it.isNotEmpty() }
            },
            priceInclVat = json.optInt("PriceInclVat", -1),
            priceExclVat = json.optInt("PriceExclVat", -1),
            hasDiscount = json.optBoolean("HasDiscount", false),
            deprecated = json.optBoolean("IsDeprecated", false),
            hidden = json.optBoolean("IsHidden", false)
        )

        /** The bundles of a response's "Bundles" list, by their sort order. */
        fun parseList(json: JSONObject): List<RoamingBundle> =
            JsonFields.parseList(json.optJSONArray("Bundles")) { it?.let(::parse) }
                .filterNotNull()
                .sortedWith { a, b -> a.sortOrder.compareTo(b.sortOrder, ignoreCase = true) }
    }
}
