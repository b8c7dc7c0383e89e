/*
 * Builds the subscription-change screen's groups from a fixed list of product groups and their
 * selection states. All selection rows are placed in one summary group.
 */
package unnamed

import mtm.feature.subscriptionchange.Group
import mtm.feature.subscriptionchange.Row
import mtm.feature.subscriptionchange.SelectedSubscription
import mtm.feature.subscriptionchange.createSelectionRow

open class SubscriptionRowProvider(
    private val groups: List<Map.Entry<ProductGroup, SelectionState>>
) : RowProvider {

    override fun createGroups(selectedSubscription: SelectedSubscription): List<Group> {
        val rows = groups
            .mapNotNull { (productGroup, selectionState) ->
                val product = selectedSubscription.productsByGroup(productGroup).first()
                // A null row is dropped by mapNotNull, so that group contributes nothing.
                createSelectionRow(product, selectedSubscription, selectionState)
            }

        // The result is either one group holding every row or an empty list. It never contains an
        // empty group.
        return if (rows.isNotEmpty()) listOf(createSummaryRow(rows)) else emptyList()
    }

    /**
     * Open, so subclasses can change how the rows are wrapped. The default uses no group name.
     */
    open fun createSummaryRow(rows: List<Row>): Group = Group(name = null, rows = rows)
}
