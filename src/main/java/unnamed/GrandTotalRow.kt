/*
 * Describes a list row that shows an old and a new price with their titles, and uses
 * GrandTotalRowSpec as its view holder factory. bindItem sets the content of the binding's
 * ComposeView to a ColumnViewModel. That ColumnViewModel gets top padding, the content spacing, a
 * GrandTotalItemView built from the four texts, and listPosition. It then returns the same
 * binding.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

data class GrandTotalRow(
    val oldPriceTitle: TextResolver,
    val newPriceTitle: TextResolver,
    val oldPrice: TextResolver,
    val newPrice: TextResolver,
    val listPosition: ListPosition,
) : BaseItem<GrandTotalRow, GrandTotalBinding>() {
    override val viewHolderFactory: ItemFactory<GrandTotalRow, GrandTotalBinding> = GrandTotalRowSpec

    override fun bindItem(binding: GrandTotalBinding, position: Int): GrandTotalBinding {
        binding.composeView.setContent {
            ColumnViewModel(
                Modifier.padding(top = Dimens.rowTopPadding),
                Dimens.contentSpacing,
                {
                    GrandTotalItemView(
                        GrandTotalItem(
                            oldPriceTitle = oldPriceTitle,
                            newPriceTitle = newPriceTitle,
                            oldPrice = oldPrice,
                            newPrice = newPrice
                        )
                    )
                },
                listPosition
            )
        }
        return binding
    }
}
