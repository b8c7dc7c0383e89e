/*
 * Describes one list row holding a titled toggle switch, whose view holders come from
 * SwitchItemFactory and layout item_switch. bindItem writes the title and sets the toggle only
 * when it differs from shouldBeChecked. bindClickListener reports each later toggle change to the
 * listener as checkedEvent or uncheckedEvent, together with the binding and position.
 */
package unnamed

import androidx.databinding.ViewDataBinding

data class SwitchViewModel(
    val title: SubscriptionLabel,
    val checkedEvent: Any,
    val uncheckedEvent: Any,
    val shouldBeChecked: Boolean
) : BindingItem<SwitchViewModel, SwitchItemBinding>() {

    private val factory: BindingViewHolderFactory<SwitchViewModel, SwitchItemBinding> = SwitchItemFactory()

    companion object {
        val DEFAULT_PADDING = Padding(16, 16, 16, 16)
    }

    /**
     * Rows count as the same content when their titles match, even if their checked state or
     * events differ.
     */
    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        return other is SwitchViewModel && this.title == other.title
    }

    override val viewHolderFactory: BindingViewHolderFactory<SwitchViewModel, SwitchItemBinding> get() = factory

    override fun bindClickListener(
        binding: SwitchItemBinding,
        listener: Function3<Any, ViewDataBinding, Int, Unit>,
        i: Int
    ) {
        binding.toggle.apply {
            isChecked = shouldBeChecked
            setOnCheckedChangeListener { _, isChecked ->
                listener(if (isChecked) checkedEvent else uncheckedEvent, binding, i)
            }
        }
    }

    override fun bindItem(binding: SwitchItemBinding, position: Int): SwitchItemBinding {
        binding.titleText.text = title.label(binding.root.context)
        if (binding.toggle.isChecked != shouldBeChecked) {
            binding.toggle.isChecked = shouldBeChecked
        }
        return binding
    }
}

/** Creates the rows of [SwitchViewModel] from layout item_switch. */
class SwitchItemFactory : BindingViewHolderFactory<SwitchViewModel, SwitchItemBinding>(R.layout.item_switch)
