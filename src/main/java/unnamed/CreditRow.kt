/*
 * Binds a list row that shows a formatted credit amount with a label, drawn with Compose inside
 * the binding's compose view. All drawing is done in bindClickListener, so the row's content is
 * set only when that method runs. Tapping the credit component hands the destination, the binding
 * and the position to the supplied listener.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.databinding.ViewDataBinding

internal data class CreditRow(
    val credit: Int? = 0,
    val destination: Destination? = null
) : BindingItem<CreditRow, ItemBinding>() {

    override fun bindClickListener(
        binding: ItemBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int
    ) {
        binding.composeView.setContent {
            ColumnViewModel(
                modifier = Modifier,
                spacing = Dimens.itemSpacing,
                content = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = Dimens.horizontalPadding,
                                top = Dimens.verticalPadding,
                                end = Dimens.horizontalPadding,
                                bottom = Dimens.verticalPadding
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // If credit is null, or formatting it as euro cents yields null, the row
                        // holds no credit component.
                        credit?.let { TextFactory.format(it, DataUnit.EUROCENT) }?.let {
                            CreditComponent(it, stringResource(R.string.credit_label), {
                                // With no destination the tap does nothing, so the listener never
                                // receives null.
                                destination?.let { destination -> listener(destination, binding, position) }
                            })
                        }
                    }
                },
                listPosition = ListPosition.Bottom
            )
        }
    }

    /**
     * Returns the binding unchanged, because content is set only in bindClickListener.
     */
    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding = binding

    override val viewHolderFactory: BindingViewHolderFactory<CreditRow, ItemBinding>
        get() = CreditRowItems.factory
}
