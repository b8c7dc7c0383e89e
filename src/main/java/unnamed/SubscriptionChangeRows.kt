package unnamed

import mtm.feature.subscriptionchange.Group
import mtm.feature.subscriptionchange.SelectedSubscription
import mtm.feature.subscriptionchange.createOptionRow
import mtm.feature.subscriptionchange.primaryLabel
import mtm.feature.subscriptionchange.secondaryLabel

class SubscriptionChangeRows(
    private val groups: List<Map.Entry<ProductGroup, SelectionState>>,
    private val exVat: Boolean
) : GroupSource {
    override fun buildGroups(selectedSubscription: SelectedSubscription): List<Group> {
        // Groups are ordered by sortOrder. With no selected product, the product with the lowest
        // base price is shown, priced with or without VAT as exVat says.
        val rows = groups.sortedWith { a, b -> compareValues(a.key.sortOrder, b.key.sortOrder) }.map { (productGroup, selectionState) ->
            val productSelection = selectionState.selectedProduct ?: productGroup.sortedProducts.minBy { it.getBasePrice(exVat) }
            Group(
                name = RawText(productGroup.name),
                rows = listOf(
                    createOptionRow(
                        product = productSelection.copy(groupName = productGroup.name),
                        currentSelectedSubscription = selectedSubscription,
                        selectionState = selectionState,
                        isOptional = productGroup.hasOptionalExtras(),
                        exVat = exVat,
                        hasMultipleProducts = productGroup.hasMultipleProducts
                    )
                ),
                showGroupTitle = false
            )
        }
        // A header group with the primary and secondary labels and no rows always comes before the
        // product groups.
        return listOf(
            Group(
                name = primaryLabel,
                description = null,
                textLink = secondaryLabel,
                rows = emptyList()
            )
        ) + rows
    }
}
