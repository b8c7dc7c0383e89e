package unnamed

import mtm.feature.subscriptionchange.SelectedSubscription

sealed class SubscriptionChangeBase(val info: SelectedSubscription) {

    abstract fun apply(
        product: Product?,
        triggeringProduct: Product? = null
    ): SelectedSubscription

    fun buildChange(
        product: Product,
        selectedProduct: Product?,
        triggeringProduct: Product?
    ): SelectionChange? {
        // Returns null when the product belongs to no group or its group has no current selection.
        val group = info.resource.findGroup(product) ?: return null
        val state = info.selectionByGroup[group] ?: return null
        return SelectionChange(
            group = group,
            newBundle = state.bundle,
            newProduct = state.productFor(
                selectedProduct,
                triggeringProduct
            )
        )
    }

    fun SelectedSubscription.applyChanges(changes: List<GroupSelection>) =
        changes.fold(this) { tempInfo, change ->
            when {
                change.product != null ->
                    ProductChangeModel(tempInfo).apply(change.product, null)

                change.bundle != null ->
                    BundleChangeModel(tempInfo).apply(change.bundle, null)

                else -> tempInfo
            }
        }

    fun SelectedSubscription.applySelection(
        selection: Pair<ProductGroup, GroupSelection>
    ) = copy(
        selectionByGroup = selectionByGroup + selection
    )
}
