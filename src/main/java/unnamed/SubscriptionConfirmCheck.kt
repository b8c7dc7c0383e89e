/*
 * Represents a confirmation checkbox row in an ItemAdapter list, bound to a CheckItemBinding
 * through BundleDescriptorMapper. bindItem sets the message text and the checked or unchecked
 * image state. A click reports the toggled value through the adapter's listener.
 */
package unnamed

import androidx.databinding.ViewDataBinding

data class SubscriptionConfirmCheck(
    val isConfirm: Boolean,
    val message: SubscriptionLabel
) : BindingItem<SubscriptionConfirmCheck, CheckItemBinding>() {
    override val viewHolderFactory: ItemFactory<SubscriptionConfirmCheck, CheckItemBinding>
        get() = BundleDescriptorMapper

    override fun bindClickListener(
            binding: CheckItemBinding,
            listener: (Any, ViewDataBinding, Int) -> Unit,
            position: Int
    ) {
        binding.check.setOnClickListener {
            // Passes the inverse of the current state as the value, for example false when
            // checked; the item itself stays unchanged.
            listener.invoke(!isConfirm, binding, position)
        }
    }

    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        // isConfirm is not compared, so a toggled copy with the same message counts as the same
        // content during diffing.
        return other is SubscriptionConfirmCheck && other.message == this.message
    }

    override fun bindItem(
            binding: CheckItemBinding,
            position: Int
    ): CheckItemBinding {
        binding.text.text = message.label(binding.context)
        binding.check.setImageState(
                if (isConfirm) {
                    checkedStates
                } else {
                    uncheckedStates
                },
                false
        )
        return binding
    }

    companion object {
        val checkedStates = intArrayOf(
                android.R.attr.state_checked, android.R.attr.state_enabled
        )
        /**
         * A negative attribute id marks that state as absent from the state set.
         */
        val uncheckedStates = intArrayOf(
                -android.R.attr.state_checked, android.R.attr.state_enabled
        )
    }
}
