/*
 * Builds the option groups for a subscription change. The list starts with a labelled header group
 * that has no rows. It then has one untitled group per product group, ordered by sortOrder, each
 * holding a single option row.
 */
package unnamed

import mtm.feature.subscriptionchange.Group
import mtm.feature.subscriptionchange.SelectedSubscription
import mtm.feature.subscriptionchange.createOptionRow
import mtm.feature.subscriptionchange.PRIMARY_LABEL
import mtm.feature.subscriptionchange.SECONDARY_LABEL

class SubscriptionChangeRows(
    private val groups: List<Map.Entry<ProductGroup, SelectionState>>,
    private val exVat: Boolean
) : RowProvider {
    override fun createGroups(selectedSubscription: SelectedSubscription): List<Group> {
        // Each group shows its selected product. If none is selected, it shows the product with
        // the lowest base price in the current VAT mode, tagged with the group's name.
        val rows = groups.sortedWith { a, b -> compareValues(a.key.sortOrder, b.key.sortOrder) }.map { (productGroup, selectionState) ->
            val productSelection = selectionState.selectedProduct ?: productGroup.sortedProducts.minBy { it.getBasePrice(exVat) }
            Group(
                name = RawText(productGroup.name),
                rows = listOf(
                    createOptionRow(
                        product = productSelection.copy(groupName = productGroup.name),
                        currentSelectedSubscription = selectedSubscription,
                        selectionState = selectionState,
                        hasDiscount = productGroup.hasDiscount(),
                        exVat = exVat,
                        hasMultipleOptions = productGroup.hasMultipleProducts
                    )
                ),
                showGroupTitle = false
            )
        }
        // The header group carries the primary and secondary labels and is always placed before
        // the product groups.
        return listOf(
            Group(
                name = PRIMARY_LABEL,
                description = null,
                textLink = SECONDARY_LABEL,
                rows = emptyList()
            )
        ) + rows
    }
}
