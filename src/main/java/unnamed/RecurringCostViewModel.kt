package unnamed

import androidx.databinding.ViewDataBinding

data class RecurringCostViewModel(
    val title: SubscriptionLabel,
    val message: SubscriptionLabel,
    val destination: Destination,
) : BindingItem<RecurringCostViewModel, ItemRecurringCostBinding>() {
    override val viewHolderFactory = RecurringCostViewType

    override fun bindClickListener(
        binding: ItemRecurringCostBinding,
        listener: (Any?, ViewDataBinding, Int) -> Unit, position: Int,
    ) {
        binding.w.setOnClickListener {
            // Logged before the listener runs, so the event is recorded even if the listener
            // throws.
            LocaleManager.model.analytics.logEvent("extracost_change_subscription_suggestion")
            // The destination is the payload handed to the listener.
            listener(destination, binding, position)
        }
    }

    override fun bindItem(binding: ItemRecurringCostBinding, position: Int): ItemRecurringCostBinding {
        binding.y.text = title.label(binding.context)
        binding.x.text = message.label(binding.context)
        return binding
    }
}
