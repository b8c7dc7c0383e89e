/*
 * Binds a recurring-cost list row. bindItem fills the title and message views with labels resolved
 * against the binding's context. bindClickListener makes the whole container clickable, and each
 * tap logs an analytics event before passing the destination to the listener.
 */
package unnamed

import androidx.databinding.ViewDataBinding

data class RecurringCostViewModel(
    val title: SubscriptionLabel,
    val message: SubscriptionLabel,
    val destination: Destination,
) : BindingItem<RecurringCostViewModel, ItemRecurringCostViewBinding>() {
    override val viewHolderFactory: BindingViewHolderFactory<RecurringCostViewModel, ItemRecurringCostViewBinding>
        get() = RecurringCostViewType

    override fun bindClickListener(
        binding: ItemRecurringCostViewBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit, position: Int,
    ) {
        binding.container.setOnClickListener {
            LocaleManager.model.analytics.logEvent("extracost_change_subscription_suggestion")
            // The destination is the payload the listener receives, so the caller decides where to
            // navigate; the event is already logged if the listener throws.
            listener(destination, binding, position)
        }
    }

    override fun bindItem(binding: ItemRecurringCostViewBinding, position: Int): ItemRecurringCostViewBinding {
        binding.title.text = title.label(binding.context)
        binding.message.text = message.label(binding.context)
        return binding
    }
}
