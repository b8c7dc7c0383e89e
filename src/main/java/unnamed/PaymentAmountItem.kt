package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier

/**
 * The open amount of the customer's invoices, in cents, shown as a euro price under the open
 * amount header of the invoice list.
 */
data class PaymentAmountItem(
    val amount: Int,
) : BindingItem<PaymentAmountItem, ComposeHostBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<PaymentAmountItem, ComposeHostBinding>
        get() = Factory

    override fun bindItem(binding: ComposeHostBinding, position: Int): ComposeHostBinding {
        binding.composeView.setContent {
            AppTheme {
                Text(
                    text = PriceFormatter.formatPrice(amount),
                    style = AppTypography.headlineXS,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        return binding
    }

    object Factory : BindingViewHolderFactory<PaymentAmountItem, ComposeHostBinding>(R.layout.compose_host)
}
