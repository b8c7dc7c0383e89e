/*
 * A list item that shows old and new subscription product details by hosting Compose content in
 * its binding. Every instance hands out the same factory, and bindItem sets new Compose content on
 * each bind. The top padding depends on the item's list position, and the details view is wrapped
 * in a ColumnViewModel.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

data class SelectedProductDetails(
    private val groupName: SubscriptionLabel?,
    private val newProductName: SubscriptionLabel,
    private val newProductPrice: SubscriptionLabel,
    private val oldProductName: SubscriptionLabel,
    private val oldProductPrice: SubscriptionLabel,
    private val description: SubscriptionLabel?,
    private val promotionText: SubscriptionLabel?,
    private val listPosition: ListItemPosition
) : BindingItem<SelectedProductDetails, SelectedProductDetailsBinding>() {

    override val viewHolderFactory: ItemFactory<SelectedProductDetails, SelectedProductDetailsBinding> =
        SelectedProductDetailsFactory

    override fun bindItem(binding: SelectedProductDetailsBinding, position: Int) = binding.apply {
        composeView.setContent {
            val modifier = Modifier
                .padding(
                    top = if (ListItemPosition.Top == listPosition) {
                        Dimens.topItemPadding()
                    } else {
                        Dimens.itemPadding()
                    }
                )

            // Arguments in order: outer modifier, content padding, content lambda, and
            // listPosition passed on to the column.
            ColumnViewModel(
                modifier,
                Dimens.contentPadding(),
                {
                    // The fields go into ProductDetailsState in their declared order; listPosition
                    // is used only for layout.
                    SelectedProductDetailsView(
                        ProductDetailsState(
                            groupName,
                            newProductName,
                            newProductPrice,
                            oldProductName,
                            oldProductPrice,
                            description,
                            promotionText
                        )
                    )
                },
                listPosition
            )
        }
    }
}
