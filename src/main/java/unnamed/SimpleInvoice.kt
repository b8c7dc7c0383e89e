/*
 * Renders one invoice row with Compose inside a view binding. bindItem sets the Compose content,
 * which wraps the card in AppTheme, passes listPosition to ColumnViewModel, and lays out the
 * title, an optional payment status, an optional split count, the amount and an invoice icon. When
 * data has no title, the invoice number is shown instead. Because the class is a data class, the
 * content check compares data, listPosition and showPaymentStatus together, so a change in any one
 * of them makes two items differ.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

data class SimpleInvoice(
        val data: InvoiceData,
        val listPosition: ListPosition,
        val showPaymentStatus: Boolean) : BaseItem<SimpleInvoice, SimpleInvoiceBinding>() {
    override val viewHolderFactory = SimpleInvoiceHolderFactory

    /**
     * Two SimpleInvoice items count as having the same content when all their fields are equal.
     */
    override fun isContentSame(other: BaseItem<*, *>) = other is SimpleInvoice && other == this

    /**
     * Each bind replaces the whole Compose content, so a recycled holder shows only the current
     * item's invoice.
     */
    override fun bindItem(binding: SimpleInvoiceBinding, position: Int): SimpleInvoiceBinding {
        with(binding) {
            w.setContent {
                SimpleInvoiceContent(binding)
            }
        }
        return binding
    }

    @Composable
    private fun SimpleInvoiceContent(binding: SimpleInvoiceBinding) {
        AppTheme {
            SimpleInvoiceCard(binding)
        }
    }

    @Composable
    private fun SimpleInvoiceCard(binding: SimpleInvoiceBinding) {
        ColumnViewModel(
            modifier = Modifier
                .padding(top = Dimens.itemSpacing),
            listPosition = listPosition,
            content = {
                SimpleInvoiceDetails(binding)
            }
        )
    }

    @Composable
    private fun SimpleInvoiceDetails(binding: SimpleInvoiceBinding) {
        Row(
            modifier = Modifier
                .padding(
                    start = Dimens.contentHorizontalPadding,
                    top = Dimens.contentVerticalPadding,
                    end = Dimens.contentHorizontalPadding,
                    bottom = Dimens.contentVerticalPadding
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column the remaining width, which keeps the amount and
            // icon at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                // A present title is resolved through the binding context; a null title falls back
                // to the invoice number's string form.
                Text(
                    text = data.title?.let { it.label(binding.context).toString() } ?: data.number.toString(),
                    style = MaterialTheme.typography.b.copy(color = MaterialTheme.colorScheme.v)
                )
                // Payment status is shown only when the item was built with showPaymentStatus set.
                if (showPaymentStatus) {
                    Text(
                        text = data.paymentStatus.toString(),
                        modifier = Modifier.padding(top = Dimens.textSpacing, end = Dimens.textEndPadding),
                        style = MaterialTheme.typography.c.copy(color = MaterialTheme.colorScheme.v)
                    )
                }
                // The split count is the size of data.splits; for example, three splits pass 3
                // into the string resource.
                if (data.isSplit) {
                    Text(
                        text = binding.root.context.getString(
                            R.string.invoice_splited_amount,
                            data.splits.size
                        ),
                        modifier = Modifier.padding(top = Dimens.textSpacing),
                        style = MaterialTheme.typography.b.copy(color = LocalAppColors.current.secondaryText)
                    )
                }
            }
            // The amount keeps the shared amount text style, with only its color overridden by the
            // theme color.
            Text(
                text = data.amount.toString(),
                modifier = Modifier.padding(end = Dimens.textEndPadding),
                style = amountTextStyle().copy(color = MaterialTheme.colorScheme.v)
            )
            Image(painter = painterResource(R.drawable.ic_invoice), contentDescription = "invoice")
        }
    }
}
