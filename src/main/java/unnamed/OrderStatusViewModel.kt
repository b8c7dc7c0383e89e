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
) : BindingItem<OrderStatusViewModel, ComposeBinding>() {

    /**
     * Returns the same binding after replacing its Compose content on every bind.
     */
    override fun bindItem(binding: ComposeBinding, position: Int): ComposeBinding = binding
        .also {
            it.w.setContent {
                val item = CallOutItem(
                    title = title,
                    message = message,
                    leadingIcon = CallOutIcon(icon, ColorTokens.Companion.iconTint()),
                    isDismissible = false,
                    style = StyleRef(CalloutStyles.orderStatus)
                )

                // A null customerNumber reaches the listener as an empty TextValue.
                Callouts(
                    item
                ) { _ ->
                    onClickListener(
                        TextValue(customerNumber ?: ""),
                        binding,
                        position
                    )
                }
            }
        }

    override fun viewHolderFactory(): ItemFactory3<OrderStatusViewModel, ComposeBinding> = DelegateFactory

    /**
     * Left empty because the click is already wired inside the Compose content in bindItem.
     */
    override fun bindClickListener(
        binding: ComposeBinding,
        listener: ViewBindingAdapterListener,
        position: Int
    ) {
    }
}
