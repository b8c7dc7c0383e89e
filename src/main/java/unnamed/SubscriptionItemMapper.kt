/*
 * Produces a one-element group list for a selected subscription. toItem takes that subscription's
 * products in this mapper's group, builds rows from them with the selection state, and labels the
 * group with the group's name.
 */
package unnamed

import mtm.feature.subscriptionchange.Group
import mtm.feature.subscriptionchange.SelectedSubscription
import mtm.feature.subscriptionchange.createRows

open class SubscriptionItemMapper(
    val group: ProductGroup,
    val selection: SelectionState
) : RowProvider {

    override fun createGroups(selectedSubscription: SelectedSubscription) =
        listOf(toItem(selectedSubscription))

    open fun toItem(selectedSubscription: SelectedSubscription): Group {
        val products = selectedSubscription.productsByGroup(group)
        val rows = products.createRows(selectedSubscription, selection)
        return Group(ProductName(group.name), rows = rows)
    }
}
