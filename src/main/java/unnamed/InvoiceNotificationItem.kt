/*
 * Shows a notice of invoice notifications as a list row drawn in Compose. bindItem puts a Row into
 * the binding's ComposeView: the icon at 24dp, then a column with the title. Only while isExpanded
 * is set, the column also holds one text per notification, in list order. Rows are inflated from
 * item_invoice_notification through the nested Factory.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A notice above an invoice's pages (or in their place): an icon, a title and, when expanded, one
 * line per notification.
 */
data class InvoiceNotificationItem(
    val notifications: List<SubscriptionLabel>,
    val title: SubscriptionLabel,
    val isExpanded: Boolean,
    @DrawableRes val icon: Int
) : BindingItem<InvoiceNotificationItem, ItemInvoiceNotificationBindingImpl>() {

    override val viewHolderFactory: BindingViewHolderFactory<InvoiceNotificationItem, ItemInvoiceNotificationBindingImpl>
        get() = Factory

    override fun bindItem(binding: ItemInvoiceNotificationBindingImpl, position: Int): ItemInvoiceNotificationBindingImpl {
        // The binding's context resolves every label, and it is read once, outside the content
        // lambda.
        val context = binding.context
        binding.composeView.setContent {
            AppTheme {
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    // The icon has no content description, so accessibility services skip it.
                    Image(painterResource(icon), null, Modifier.size(24.dp))
                    Column(modifier = Modifier.padding(start = 16.dp)) {
                        Text(text = title.label(context).toString(), style = MaterialTheme.typography.titleMedium)
                        // Collapsed, only the title shows. An empty notifications list adds
                        // nothing even when expanded.
                        if (isExpanded) {
                            notifications.forEach {
                                Text(text = it.label(context).toString(), style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                    }
                }
            }
        }
        return binding
    }

    object Factory : BindingViewHolderFactory<InvoiceNotificationItem, ItemInvoiceNotificationBindingImpl>(InvoiceLayouts.item_invoice_notification)
}
