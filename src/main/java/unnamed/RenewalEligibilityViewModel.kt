/*
 * Binding-list item that carries a single timestamp, writes it into the row's eligibility view on
 * bind, and uses EmptyFilterAdapter as its view holder factory.
 */
package unnamed

data class RenewalEligibilityViewModel(val timestamp: Long) : BindingItem<RenewalEligibilityViewModel, ItemRenewalEligibilityBinding>() {

    override fun bindItem(binding: ItemRenewalEligibilityBinding, position: Int): ItemRenewalEligibilityBinding {
        binding.eligibilityView.setTimestamp(timestamp, false)
        return binding
    }

    override val viewHolderFactory: ItemFactory<RenewalEligibilityViewModel, ItemRenewalEligibilityBinding> get() {
        return EmptyFilterAdapter
    }
}
