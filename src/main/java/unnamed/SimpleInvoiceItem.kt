package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.databinding.DataBindingUtil

/**
 * One invoice of the invoice list: its title, its payment text (only with [showPaymentStatus]) and
 * its amount. A click hands the item to the screen, which opens the invoice's document.
 */
class SimpleInvoiceItem(
    val invoice: InvoiceItem,
    val position: ListPosition,
    val showPaymentStatus: Boolean
) : BindingItem<SimpleInvoiceItem, ItemBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<SimpleInvoiceItem, ItemBinding> get() = SimpleInvoiceItemFactory

    override fun bindItem(binding: ItemBinding, position: Int): ItemBinding {
        binding.composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    modifier = Modifier,
                    content = { SimpleInvoiceContent() },
                    listPosition = this.position,
                )
            }
        }
        return binding
    }

    @Composable
    private fun SimpleInvoiceContent() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.contentHorizontalPadding,
                    top = Dimens.contentVerticalPadding,
                    end = Dimens.contentHorizontalPadding,
                    bottom = Dimens.contentVerticalPadding
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = invoice.title.toString(), style = AppTheme.typography.body)
                if (showPaymentStatus && invoice.paymentInfo.isNotEmpty()) {
                    Text(text = invoice.paymentInfo.toString(), style = AppTheme.typography.subtitle)
                }
            }
            Text(text = invoice.amount.toString(), style = AppTheme.typography.body)
        }
    }

    override fun equals(other: Any?): Boolean =
        other is SimpleInvoiceItem && invoice == other.invoice && position == other.position &&
            showPaymentStatus == other.showPaymentStatus

    override fun hashCode(): Int = listOf(invoice, position, showPaymentStatus).hashCode()
}

/** The invoice row under the name the invoice screen reads it by. */
typealias InvoiceItemViewModel = SimpleInvoiceItem

/** Creates the rows of [SimpleInvoiceItem] in the key-value row's one-ComposeView layout, under a view type of their own. */
object SimpleInvoiceItemFactory : BindingViewHolderFactory<SimpleInvoiceItem, ItemBinding>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.key_value_row, parent, attach)
})
