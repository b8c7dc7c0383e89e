/*
 * Builds one display group for one product group. It takes the products that fit the current
 * subscription, turns them into rows, and gives every row the same default alternate name. It
 * wraps the rows in a group with a fixed description and then appends an "off" placeholder row.
 * The createGroups entry point always returns a one-element list.
 */
package mtm.feature.subscriptionchange

import unnamed.DI
import unnamed.HeaderText
import unnamed.ProductDescription
import unnamed.ProductGroup
import unnamed.ProductName
import unnamed.RowProvider
import unnamed.R
import unnamed.SelectionState
import unnamed.StringResource

class GroupRowsBuilder(private val group: ProductGroup, private val selection: SelectionState) : RowProvider {
    override fun createGroups(selectedSubscription: SelectedSubscription): List<Group> {
        return listOf(buildRow(selectedSubscription))
    }

    private fun buildRow(selectedSubscription: SelectedSubscription): Group {
        // Every row's alternative is overwritten with the same default text. The cast requires
        // createRows to return only ProductRow items, or it throws.
        val productRows = selectedSubscription.productsByGroup(group)
                .createRows(selectedSubscription, selection)
                .map {
                    (it as Row.ProductRow).copy(
                            alternateName = ProductName(
                                    DI.injector().getContext().getString(R.string.motivation_extra_data_4gplus_default)
                            )
                    )
                }
        // The header, bullets and fixed text in the description come from constants and resources,
        // not from the product group.
        val groupItem = Group(
                ProductName(group.name),
                ProductDescription(
                        HeaderText(StringResource(R.string.data_speed_header)),
                        StringResource(R.string.bullet_resets_possibility),
                        StringResource(R.string.bullet_discounted_extra_gb),
                        "Unlimited Data Elk Weekend"
                ),
                ProductName(group.description),
                rows = productRows
        )
        // The off placeholder is selectable only when every product row is disabled. With no
        // product rows, all() returns true, so the placeholder is then selectable.
        val offLabel: String = DI.injector().getContext().getString(R.string.general_off)
        val offProduct = createPlaceholderProduct(offLabel, false)
        return groupItem.withProductRow(
                selection,
                offProduct,
                selectable = productRows.all { !it.isEnabled }
        )
    }
}
