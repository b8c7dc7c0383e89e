/*
 * A selectable subscription row for a list. It shows the subscription label and contract type,
 * sets the radio icon to the shared checked or unchecked state, and shows or hides the divider.
 * Clicking the row passes onSelected, the binding and the position to the list's listener. The row
 * view comes from RadioMsisdnItemFactory.
 */
package unnamed

import android.view.View
import androidx.databinding.ViewDataBinding

data class RadioMsisdnViewModel(
    val title: SubscriptionLabel,
    val contractType: AccountType,
    val checked: Boolean,
    val onSelected: Any,
    val showDivider: Boolean
) : BindingItem<RadioMsisdnViewModel, RadioMsisdnBinding>() {

    /**
     * Declared in the body, so it is not part of the generated equals, hashCode or toString; each
     * instance makes its own factory.
     */
    private val factory: BindingViewHolderFactory<RadioMsisdnViewModel, RadioMsisdnBinding> = RadioMsisdnItemFactory()

    override val viewHolderFactory: BindingViewHolderFactory<RadioMsisdnViewModel, RadioMsisdnBinding> get() = factory

    override fun bindItem(binding: RadioMsisdnBinding, position: Int): RadioMsisdnBinding {
        binding.subscriptionView.bindContract(title, contractType)

        // checked selects checkedState; otherwise uncheckedState is used.
        binding.subscriptionView.selectionIcon.setImageState(checkedState.takeIf { checked } ?: uncheckedState, false)

        if (showDivider) binding.divider.setVisibility(View.VISIBLE) else binding.divider.setVisibility(View.GONE)

        return binding
    }

    override fun bindClickListener(binding: RadioMsisdnBinding, listener: (Any, ViewDataBinding, Int) -> Unit, position: Int) {
        // The listener receives onSelected, typed Any, rather than this row.
        binding.root.setOnClickListener { listener.invoke(onSelected, binding, position) }
    }

    /**
     * Title, checked, contractType and showDivider are compared; a change to onSelected alone counts
     * as the same content.
     */
    override fun isContentSame(other: BindingItem<*, *>): Boolean = (other is RadioMsisdnViewModel) && other.title == title &&
        other.checked == checked && other.contractType == contractType && other.showDivider == showDivider

    /**
     * State sets shared by every row, taken from RadioViewModel.
     */
    companion object {
        val checkedState = RadioViewModel.CHECKED_ENABLED_STATES
        val uncheckedState = RadioViewModel.UNCHECKED_ENABLED_STATES
    }
}

/** Creates the rows of [RadioMsisdnViewModel] from layout item_radio_msisdn. */
class RadioMsisdnItemFactory : BindingViewHolderFactory<RadioMsisdnViewModel, RadioMsisdnBinding>(R.layout.item_radio_msisdn)
