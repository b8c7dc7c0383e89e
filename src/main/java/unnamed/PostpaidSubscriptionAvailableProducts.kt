/*
 * Holds the product groups parsed from a subscription response and answers lookups over them,
 * delegating the Timer members to the wrapped delegate. The secondary constructor parses the
 * response's ProductGroups array and wraps the response in CapiResourceDelegate. Lookups by name
 * or code ignore case and return the first match in group order.
 */
package unnamed

import org.json.JSONObject

data class PostpaidSubscriptionAvailableProducts(
    val productGroups: List<ProductGroup>,
    private val capiResourceDelegate: Timer
) : Timer by capiResourceDelegate {

    /**
     * Holds one entry for each group whose productMigratingFrom is non-null, in group order.
     */
    val products = productGroups.mapNotNull(ProductGroup::productMigratingFrom)
    val hasAvailableProducts = productGroups.any { it.matchesSelection(products) }
    val visibleGroups: List<ProductGroup> by lazy {
        // Leaves out standalone groups and the two excluded names.
        productGroups.filterNot { it.isStandalone() || isExcludedGroup(it) }.ifEmpty { emptyList() }
    }
    val selectedGroup: ProductGroup? by lazy {
        productGroups.firstOrNull {
            it.isDataOrGo()
        }
    }
    val hasUpgradableProduct: Boolean by lazy {
        val productMigratingFrom = selectedGroup?.productMigratingFrom
        // This is true only when some product in any group has a positive level above the selected
        // group's migrating product. For example, level 2 is upgradable if a level 3 exists.
        productMigratingFrom != null && run {
            val levelWithinType = productMigratingFrom.levelWithinType
            productGroups.any { it.products.any { product -> product.levelWithinType > 0 && product.levelWithinType > levelWithinType } }
        }
    }

    constructor(response: ExpiringRecord) : this(
        parseProductGroups(response.toJson(), response.content),
        CapiResourceDelegate(response)
    )

    fun hasMultipleGroups(): Boolean {
        return hasAvailableProducts
    }

    fun findGroupByName(groupName: String): ProductGroup? {
        return productGroups.firstOrNull { it.name.equals(groupName, ignoreCase = true) }
    }

    fun findProductByCode(productCode: String): Product? {
        // Searches every group's allProducts and matches the code against each product's
        // description.
        return productGroups.flatMap { it.allProducts }
            .firstOrNull { productCode.equals(it.description, ignoreCase = true) }
    }

    fun findGroupForProduct(product: Product): ProductGroup? {
        return findGroupByProductCode(product.description)
    }

    fun findGroupByProductCode(productCode: String): ProductGroup? {
        return productGroups.firstOrNull { productGroup -> productGroup.anyMatches { product -> productCode.equals(product.description, ignoreCase = true) } }
    }

    private fun isExcludedGroup(group: ProductGroup): Boolean {
        return "ContractSetting".equals(group.name, ignoreCase = true) || "Roaming FUP".equals(group.name, ignoreCase = true)
    }

    companion object {
        fun parseProductGroups(json: JSONObject, dateReader: DateReader): List<ProductGroup> {
            // Groups named exactly Toestelkrediet, with case counting, are dropped after parsing.
            return json.optJSONArray("ProductGroups").mapJsonObjects { ProductGroup.parse(it, dateReader) }.filterNot { "Toestelkrediet" == it.name }
        }
    }
}
