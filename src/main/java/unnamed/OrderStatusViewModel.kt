/*
 * Describes an order-status list item whose binding hosts a compose callout built from message,
 * title and icon. Tapping the callout calls onClickListener with the customer number, the binding
 * and the position.
 */
package unnamed

import androidx.databinding.ViewDataBinding

data class OrderStatusViewModel(
    val message: TextResolver,
    val title: TextResolver? = null,
    val icon: Int = R.drawable.ic_order_status,
    val isButtonVisible: Boolean = false,
    val isIconVisible: Boolean = true,
    val onClickListener: ViewBindingAdapterListener,
    val customerNumber: String?
) : BindingItem<OrderStatusViewModel, OrderStatusBinding>() {

    override fun bindItem(binding: OrderStatusBinding, position: Int): OrderStatusBinding = binding
        .also {
            // Each bind replaces the compose content, so a recycled binding shows only the latest
            // item.
            it.composeView.setContent {
                // The callout cannot be dismissed, uses the orderStatus style, and tints its icon
                // from LocalAppColors.
                val item = CallOutItem(
                    title = title,
                    message = message,
                    leadingIcon = CallOutIcon(icon, LocalAppColors.current.iconTint),
                    isDismissible = false,
                    style = StyleRef(CalloutStyles.orderStatus)
                )

                // A null customerNumber reaches the listener as an empty PlainText.
                Callouts(
                    item
                ) { _ ->
                    onClickListener(
                        PlainText(customerNumber ?: ""),
                        binding,
                        position
                    )
                }
            }
        }

    override val viewHolderFactory: BindingViewHolderFactory<OrderStatusViewModel, OrderStatusBinding> get() = DelegateFactory

    /**
     * Left empty because the click is wired inside bindItem's callout, so the listener passed here
     * is not attached.
     */
    override fun bindClickListener(
        binding: OrderStatusBinding,
        listener: ViewBindingAdapterListener,
        position: Int
    ) {
    }
}
