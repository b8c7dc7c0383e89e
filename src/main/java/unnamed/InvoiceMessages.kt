/*
 * Turns a message, an optional title and a drawable icon into a list item that renders an
 * information message inside the app theme.
 */
package unnamed

import androidx.annotation.DrawableRes

data class InvoiceMessages(
    val message: SubscriptionLabel,
    val title: SubscriptionLabel?,
    @DrawableRes val icon: Int
) : BindingItem<InvoiceMessages, InvoiceMessagesBinding>() {

    override fun bindItem(binding: InvoiceMessagesBinding, position: Int): InvoiceMessagesBinding {
        binding.composeView.setContent {
            AppTheme {
                // Both labels are resolved against the binding's context on every bind, and a
                // missing title becomes an empty string.
                InformationMessageItem(
                    InformationMessage(
                        title?.let { "${it.label(binding.context)}" } ?: "",
                        "${message.label(binding.context)}",
                        icon
                    )
                )
            }
        }
        return binding
    }

    override val viewHolderFactory get() = ConfigTypeAdapter
}
