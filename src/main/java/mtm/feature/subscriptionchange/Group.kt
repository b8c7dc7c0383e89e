/*
 * Holds one titled group of rows and can put a product row at its head. Checkbox rows already in
 * the group then become plain rows, so the new row leads the group.
 */
package mtm.feature.subscriptionchange

import unnamed.CharText
import unnamed.Destination
import unnamed.Product
import unnamed.ProductChangeEvent
import unnamed.SelectionState
import unnamed.SubscriptionLabel

data class Group(
    val name: SubscriptionLabel?,
    val destination: Destination? = null,
    val description: SubscriptionLabel? = null,
    val textLink: SubscriptionLabel? = null,
    val rows: List<Row>,
    val showGroupTitle: Boolean = true,
) {
    fun withProductRow(
        mutation: SelectionState,
        product: Product,
        name: SubscriptionLabel = CharText(product.name),
        selectable: Boolean = true,
    ): Group {
        // The third and fourth arguments are true when the state has no current product and no
        // selected product, respectively. The event stays null unless a current product exists.
        val row = Row.ProductRow(
            product,
            selectable,
            mutation.currentProduct == null,
            mutation.selectedProduct == null,
            mutation.currentProduct?.let { ProductChangeEvent(it) },
            alternateName = name,
        )
        // The new row goes first; existing checkbox rows lose their checkbox.
        return copy(
            rows = listOf<Row>(row) + rows.map { r ->
                if (r is Row.ProductRow && r.isCheckbox) r.copy(checkbox = false) else r
            },
        )
    }
}
