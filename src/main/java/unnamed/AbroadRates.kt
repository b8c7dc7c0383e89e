/*
 * A list row that writes a label and a rate, both label objects resolved against the row's
 * context, into a rate-info binding. Every instance hands back the same factory object for
 * building its view holder, and equality and hashing depend only on the two labels.
 */
package unnamed

class AbroadRates(
    val label: SubscriptionLabel,
    val rate: SubscriptionLabel
): BindingItem<AbroadRates, ItemAbroadRateInfoBinding>() {
    /**
     * Both labels are resolved against binding.context on every bind.
     */
    override fun bindItem(binding: ItemAbroadRateInfoBinding, position: Int): ItemAbroadRateInfoBinding {
        binding.labelView.text = label.label(binding.context)
        binding.rateView.text = rate.label(binding.context)
        return binding
    }

    /**
     * Points to one shared factory object rather than one per item, so the getter below always
     * returns the same instance.
     */
    private val bindingFactory: BindingViewHolderFactory<AbroadRates, ItemAbroadRateInfoBinding> = AbroadRatesItemFactory

    override val viewHolderFactory: BindingViewHolderFactory<AbroadRates, ItemAbroadRateInfoBinding> get() {
        return bindingFactory
    }

    /**
     * Two items are equal only when both label and rate are equal, so a list diff treats an item
     * with an unchanged label but a changed rate as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbroadRates) return false

        if (label != other.label) return false
        if (rate != other.rate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + rate.hashCode()
        return result
    }

    override fun toString(): String {
        return "AbroadRates(label=$label, rate=$rate)"
    }
}
