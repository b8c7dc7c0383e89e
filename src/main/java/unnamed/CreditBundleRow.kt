/*
 * Row item that renders a title, subtitle and optional hint into the binding's ComposeView, inside
 * the app theme and a column container. Its list position drives both the column and the top
 * padding. All rows of this type share the CreditRowFactory view holder factory.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

data class CreditBundleRow(
    val title: SubscriptionLabel,
    val subTitle: SubscriptionLabel,
    val description: SubscriptionLabel?,
    val listPosition: ListPosition,
) : BindingItem<CreditBundleRow, ItemBinding>() {
    override val viewHolderFactory: BindingViewHolderFactory<CreditBundleRow, ItemBinding>
        get() = CreditRowFactory
    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        // setContent replaces any earlier composition, so rebinding a recycled view shows only
        // this row.
        binding.composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    modifier = Modifier.padding(top = topPaddingFor(listPosition, Dimens.rowSpacing())),
                    content = {
                        TitleWithSubtitle(
                            title = title,
                            subtitle = subTitle,
                            hint = description
                        )
                    },
                    listPosition = listPosition,
                )
            }

        }
        return binding
    }

    override fun toString(): String =
        "CreditRow(title=$title, subTitle=$subTitle, description=$description, listPosition=$listPosition)"

}
