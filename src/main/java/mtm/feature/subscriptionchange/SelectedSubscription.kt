/*
 * Holds an immutable snapshot of a postpaid subscription change, keeping a SelectionState per
 * product group with an original and a selected product. Lazy derived lists and compatibility
 * checks decide which products and groups are offered. buildRows, priceDifference and buildSummary
 * turn the state into display groups, a price delta and a confirmation selection. The companion's
 * create builds the first state from each group's current product, and withProduct returns a new
 * state from ProductChangeModel when a product fits, or this same instance otherwise.
 */
package mtm.feature.subscriptionchange

import unnamed.ConcatenatedText
import unnamed.PostpaidSubscriptionAvailableProducts
import unnamed.PricedProduct
import unnamed.ProductChangeModel
import unnamed.ProductGroup
import unnamed.ProductName
import unnamed.R
import unnamed.SelectionState
import unnamed.StringResource
import unnamed.SubscriptionConfirmation
import unnamed.TextResolver

data class SelectedSubscription(
        val currentPrice: Int? = null,
        val currentPriceWithCustomerBenefit: Int? = null,
        val resource: PostpaidSubscriptionAvailableProducts,
        val speedText: TextResolver,
        val productSummary: TextResolver,
        val selectionByGroup: Map<ProductGroup, SelectionState>,
        val isHelloBusiness: Boolean = false,
        val isEligibleForTurbo: Boolean = false
) {
    /**
     * Computed once per instance from each group's selected product, skipping groups with none.
     * Every compatibility check below compares against this list.
     */
    private val currentProducts: List<PricedProduct> by lazy { selectionByGroup.values.mapNotNull { it.selected } }
    val productNames: List<String> by lazy { currentProducts.map { it.code }.filterNot { it.isBlank() } }
    val newProducts: List<PricedProduct> by lazy { selectionByGroup.values.mapNotNull { it.original } }
    /**
     * Keeps only the products compatible with every entry in currentProducts and orders them by
     * getPrice with the flag false.
     */
    val productsByGroup: (ProductGroup) -> List<PricedProduct> = { productGroup ->
        productGroup.products.filter(this::allCurrentMatch).sortedBy { it.getPrice(false) }
    }

    private fun allCurrentMatch(product: PricedProduct) = currentProducts.all { it.isCompatibleWith(product) }
    fun allCurrentCompatible(product: PricedProduct) = currentProducts.all { it.isCompatibleWith(product) }

    /**
     * Returns true when at least one group's selected product differs from its original, and false
     * for an empty map.
     */
    fun hasChanges() = selectionByGroup.values.any { it.original != it.selected }

    /**
     * Leaves out the two named groups and any group without a compatible product. It then lets the
     * providers from buildItems create the groups, passing this state along.
     */
    fun buildRows(exVat: Boolean): List<Group> = selectionByGroup
            .filterNot { (pg, _) ->
                pg.name == "ContractSetting"
                || pg.name == "Compensatie MB"
            }
            .filter { (group, _) -> group.products.any(this::allCurrentMatch) }
            .buildItems(exVat)
            .flatMap { it.createGroups(this) }

    /**
     * Only changed groups count; each adds its selected price minus its original price, with a
     * missing side counted as 0. For example, original 20 and selected 25 adds 5, and a newly
     * added product at 10 with no original adds 10.
     */
    fun priceDifference(exVat: Boolean) =
            selectionByGroup.values
                    .filter { it.original != it.selected }
                    .map { (it.selected?.getPrice(exVat) ?: 0) - (it.original?.getPrice(exVat) ?: 0) }
                    .sum()

    fun buildSummary(exVat: Boolean, canChange: Boolean): SubscriptionConfirmation.UserSelection {
        val speedChanged = newProducts.any { it.isFiveG }
        val currentlyActiveSpeed = currentProducts.any { it.isFiveG }
        // The new price is null when currentPrice is null; otherwise it is currentPrice plus
        // priceDifference. The original product's label is built with the 5G flag from
        // newProducts, and the selected product's label with the flag from currentProducts.
        return SubscriptionConfirmation.UserSelection(currentPrice,
                currentPrice?.plus(
                        priceDifference(exVat)
                ), selectionByGroup
                .filterValues {
                    // Only groups whose product code changed
                    it.original?.code != it.selected?.code
                }.map { (group, selection) ->
                    SubscriptionConfirmation.ProductSelection(
                            group.name,
                            group.isRequired,
                            if (group.hidesName) StringResource(R.string.a11y_none) else ProductName(group.name),
                            selection.original,
                            group.productLabel(selection.original, speedChanged),
                            selection.selected,
                            group.productLabel(selection.selected, currentlyActiveSpeed))
                }, productNames, canChange)
    }

    /**
     * A null or incompatible product leaves the state unchanged and returns the same instance.
     */
    fun withProduct(product: PricedProduct?) = if (product != null && allCurrentCompatible(product)) {
        ProductChangeModel(this).buildInfo(product)
    } else this

    companion object {
        fun create(resource: PostpaidSubscriptionAvailableProducts, currentPrice: Int?, currentPriceWithCustomerBenefit: Int?, isCopernicusBusiness: Boolean): SelectedSubscription {
            // The subscription counts as 5G when a 5G group has a current product, or when any
            // group's current product is itself 5G.
            val hasFiveGProduct = resource.productGroups.any {
                (it.isFiveG && it.currentProduct != null) || it.currentProduct?.isFiveG == true
            }

            val speedText =
                    if (hasFiveGProduct) StringResource(R.string.selected_subscription_speed_5g_text)
                    else StringResource(R.string.selected_subscription_speed_text)

            // The summary joins the current product names with " + ", so products A and B give "A
            // + B". isCopernicusBusiness fills isHelloBusiness by position, and isEligibleForTurbo
            // keeps its default of false.
            return SelectedSubscription(currentPrice,
                    currentPriceWithCustomerBenefit,
                                       resource,
                                       speedText,
                                       ConcatenatedText(resource.productGroups
                                                                .mapNotNull { it.currentProduct }
                                                                .filterNot {
                                                                    // Leave out products without any speed value and the DRPAS product
                                                                    ((it.downloadSpeed.value < 0 && it.uploadSpeed.value < 0)
                                                                            || it.code == "DRPAS")
                                                                }
                                                                .map { ProductName(it.name) }, ProductName(" + ")),
                                       // Each group starts with its current product selected
                                       resource.productGroups.associateWith { SelectionState(it.currentProduct) },
                    isCopernicusBusiness)
        }
    }

}
