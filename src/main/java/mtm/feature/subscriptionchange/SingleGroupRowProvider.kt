/*
 * Builds a single group named after the product group, whose rows depend on how many products the
 * state holds for it and on the product migrating from.
 */
package mtm.feature.subscriptionchange

import unnamed.RowProvider
import unnamed.ProductChangeEvent
import unnamed.PlainLabel
import unnamed.ProductGroup
import unnamed.SelectionState

internal class SingleGroupRowProvider(
    val group: ProductGroup,
    val selection: SelectionState
) : RowProvider {

    override fun createGroups(
        state: SelectedSubscription
    ): List<Group> {
        return listOf(
            buildRow(state)
        )
    }

    fun buildRow(
        state: SelectedSubscription
    ): Group {
        val productsInGroup = state.productsByGroup(group)
        return Group(
            name = PlainLabel(
                group.name
            ),
            rows = if (productsInGroup.size == 1 &&
                (productsInGroup[0] != group.productMigratingFrom ||
                    productsInGroup[0].isCanDelete)
            ) {
                val selectedProduct = productsInGroup.first()
                listOfNotNull(
                    createSelectionRow(
                        product = selectedProduct,
                        state = state,
                        selection = selection
                    )
                )
            } else if (group.productMigratingFrom?.let { !it.isCanDelete } == true) {
                productsInGroup.createRows(
                    state = state,
                    selection = selection
                )
            } else {
                // Otherwise a placeholder product named from the group is appended. It is current
                // when there is no product migrating from, selected when the selection has no
                // current product, and selectable only while nothing is pending. Its event carries
                // the current product.
                createPlaceholderProduct(
                    name = "Geen ${group.name}"
                ).let { placeholderProduct ->
                    productsInGroup.createRows(
                        state = state,
                        selection = selection
                    ) + Row.ProductRow(
                        product = placeholderProduct,
                        isCurrent = group.productMigratingFrom == null,
                        isSelected = selection.currentProduct == null,
                        isSelectable = selection.pendingProduct == null,
                        input = selection.currentProduct?.let {
                            ProductChangeEvent(it)
                        }
                    )
                }
            }
        )
    }
}
