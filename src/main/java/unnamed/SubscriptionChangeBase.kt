package unnamed

import mtm.feature.subscriptionchange.SelectedSubscription

sealed class SubscriptionChangeBase(val info: SelectedSubscription) {

    /**
     * The subscription with [product] chosen (or, for a removal, dropped); [triggeringProduct] is
     * the product whose rule asked for this change, null when the customer chose it.
     */
    abstract fun buildInfo(
        product: Product,
        triggeringProduct: Product? = null
    ): SelectedSubscription

    /**
     * What choosing [selectedProduct] (null: nothing) in the group of [product] changes: the
     * product it displaces there and the group's new selection. Null when the product belongs to
     * no group or its group has no selection.
     */
    fun buildChange(
        product: Product,
        selectedProduct: Product?,
        triggeringProduct: Product?
    ): SelectionChange? {
        val group = info.resource.findGroupForProduct(product) ?: return null
        val state = info.selectionByGroup[group] ?: return null
        return SelectionChange(
            group = group,
            productToRemove = state.selected?.takeIf { it != selectedProduct && it != triggeringProduct },
            application = group to state.copy(selected = selectedProduct)
        )
    }

    fun SelectedSubscription.applyChanges(changes: List<GroupSelection>) =
        changes.fold(this) { tempInfo, change ->
            // A group's chosen product is applied as a choice; a group left with nothing chosen
            // drops the product it had.
            change.pendingProduct?.let { ProductChangeModel(tempInfo).buildInfo(it, null) }
                ?: change.original?.takeIf { change.selected == null }
                    ?.let { RemoveChangeModel(tempInfo).buildInfo(it, null) }
                ?: tempInfo
        }

    fun SelectedSubscription.applySelection(
        selection: Pair<ProductGroup, GroupSelection>
    ) = copy(
        selectionByGroup = selectionByGroup + selection
    )
}
