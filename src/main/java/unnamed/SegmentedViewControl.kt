/*
 * Renders a list item showing a two-option segmented control inside the Compose view of a
 * data-binding layout. When click listeners are bound, the Compose content is set and a tap maps
 * to one of the two click payloads, which go to the invoker with the binding and position.
 */
package unnamed

import androidx.databinding.ViewDataBinding

data class SegmentedViewControl(
    val option1: SubscriptionLabel,
    val option2: SubscriptionLabel,
    val option1Click: Any,
    val option2Click: Any,
    val selectedOption: SubscriptionLabel,
    val segmentedTabIcon1: Int? = null,
    val segmentedTabIcon2: Int? = null,
) :
    BindingItem<SegmentedViewControl, ViewSegmentedControlBinding>() {
    /**
     * Any other SegmentedViewControl counts as the same content, so changed labels, selection or
     * icons do not register here.
     */
    override fun isContentSame(otherItem: BindingItem<*, *>): Boolean =
        otherItem is SegmentedViewControl

    override val viewHolderFactory: BindingViewHolderFactory<SegmentedViewControl, ViewSegmentedControlBinding> get() =
        SegmentedViewControlFactory

    override fun bindClickListener(
        binding: ViewSegmentedControlBinding,
        invoker: (Any, ViewDataBinding, position: Int) -> Unit,
        position: Int
    ) {
        // The control's content is set only here, not in bindItem.
        binding.composeView.setContent {
            SegmentedControl(
                option1 = option1,
                option2 = option2,
                selectedOption = selectedOption, icon1 = segmentedTabIcon1,
                icon2 = segmentedTabIcon2
            ) {
                // Any option other than option1 is treated as option2
                if (it == option1) {
                    invoker.invoke(option1Click, binding, position)
                } else {
                    invoker.invoke(option2Click, binding, position)
                }
            }
        }
    }

    /**
     * Returns the binding unchanged and does no binding work of its own.
     */
    override fun bindItem(binding: ViewSegmentedControlBinding, position: Int) = binding
}
