package unnamed

import com.sybelix.tmnl.model.SubscriptionCodes
import org.json.JSONObject

/**
 * One group of the products a postpaid subscription can take (the plan, 5G access, a streaming
 * service, weekend data...). productMigratingFrom is the product of the group the subscription has
 * now, null when it has none; products are the ones it can change to.
 */
data class ProductGroup(
    val name: String,
    val description: String,
    val groupCode: String,
    val sortOrder: Int,
    val isRequired: Boolean,
    val productMigratingFrom: Product?,
    val products: List<Product>,
) {
    /** The product the subscription has now in this group. */
    val currentProduct: Product?
        get() = productMigratingFrom

    /** The products to choose from with the current one, each once. */
    val allProducts: List<Product>
        get() = (products + listOfNotNull(productMigratingFrom)).distinct()

    val sortedProducts: List<Product>
        get() = products.sortedBy { it.sortOrder }

    val hasMultipleProducts: Boolean
        get() = products.size > 1

    /** Exactly one product can be shown, so the group is shown as that product alone. */
    val hasSingleVisibleProduct: Boolean
        get() = products.count { !it.ignored } == 1 && !isSmsMinOrData && !isUnlimitedWeekend

    val isFiveGAccess: Boolean
        get() = name.equals(SubscriptionCodes.PRODUCT_GROUP_NAME_5G, ignoreCase = true)

    /** A 5G group, or a group whose products need 5G. */
    val isFiveG: Boolean
        get() = isFiveGAccess || allProducts.any { it.hasFiveGDependency() }

    val isUnlimitedWeekend: Boolean
        get() = name.equals(SubscriptionCodes.PRODUCT_GROUP_NAME_UNLIMITED_WEEKEND_DATA, ignoreCase = true)

    val isDeezer: Boolean
        get() = name.toProvider() == ServiceFeature.DEEZER

    val isVideoland: Boolean
        get() = name.toProvider() == ServiceFeature.VIDEO_LAND

    val isExtraVeilig: Boolean
        get() = name.toProvider() == ServiceFeature.EXTRA_VEILIG_ONLINE

    /** The GO plans: products whose codes start with "GO". */
    val isGoCompatible: Boolean
        get() = allProducts.any { it.code.startsWith("GO", ignoreCase = true) }

    /** The plan itself: products with data and voice units. */
    val isDataVoice: Boolean
        get() = allProducts.any { it.hasUnits() }

    /** A group of bundles of minutes, text messages or data. */
    val isSmsMinOrData: Boolean
        get() = isDataVoice || allProducts.any { it.hasNlUnits() || it.hasVoiceUnits() || it.code.startsWith("SMS") }

    /** Holds a product of the special list or a device credit, which are not changed here. */
    val hasSpecialProduct: Boolean
        get() = allProducts.any { it.isInSpecialList() || it.deviceCredit }

    /** Groups whose name means nothing to the customer (the contract settings) show no name. */
    val hidesName: Boolean
        get() = name.equals(SubscriptionCodes.PRODUCT_GROUP_NAME_CONTRACT, ignoreCase = true)

    /** Some product of the group is offered with a promotion. */
    fun hasDiscount(): Boolean = products.any { it.promotion != null }

    /** Stands on its own: shown by its own screen, not among the groups to change. */
    fun isStandalone(): Boolean = name.equals(SubscriptionCodes.PRODUCT_GROUP_NAME_VISUAL_VOICEMAIL, ignoreCase = true)

    /** The plan or a GO group: the group the upgrade offer looks at. */
    fun isDataOrGo(): Boolean = isDataVoice || isGoCompatible

    /** Some product of the group is not one of the given ones. */
    fun matchesSelection(selection: List<Product>): Boolean = products.any { it !in selection }

    fun anyMatches(predicate: (Product) -> Boolean): Boolean = allProducts.any(predicate)

    companion object {
        /** A missing name, description or code gives "", missing products an empty list. */
        fun parse(json: JSONObject, dateReader: DateReader): ProductGroup {
            val name = json.optStringOrNull("Name") ?: ""
            val type = name.toProvider()
            return ProductGroup(
                name = name,
                description = json.optStringOrNull("Description") ?: "",
                groupCode = json.optStringOrNull("Code") ?: name,
                sortOrder = json.optInt("SortOrder", 0),
                isRequired = json.optBoolean("IsRequired", false),
                productMigratingFrom = json.optJSONObject("ProductMigratingFrom")?.let { Product.FACTORY.parse(it, dateReader, type) },
                products = json.optJSONArray("Products").mapJsonObjects { Product.FACTORY.parse(it, dateReader, type) },
            )
        }
    }
}
