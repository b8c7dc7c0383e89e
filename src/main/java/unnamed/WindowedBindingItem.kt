package unnamed

import androidx.databinding.ViewDataBinding

/**
 * Base for [BindingItem]s that take their click target and state from a [window].
 * @property window the configuration of the underlying item.
 */
abstract class WindowedBindingItem<VM, D>(
    open val window: AggregationWindow
) : BindingItem<VM, D>(), WindowItem where VM : BindingItem<VM, D>, D : ViewDataBinding {

    /**
     * Forwards clicks on the root view to [listener] while there is a [windowConfig],
     * otherwise removes the click listener.
     */
    override fun bindClickListener(binding: D, listener: (Any, ViewDataBinding, Int) -> Unit, position: Int) {
        // Clearing the listener when there is no config stops a reused view from keeping an
        // earlier item's click.
        if (windowConfig != null) {
            // windowConfig is read again when the click happens, not when the view is bound.
            binding.root.setOnClickListener { windowConfig?.let { listener(it, binding, position) } }
        } else {
            binding.root.setOnClickListener(null)
        }
    }

    /**
     * Always false, so two windowed items are never reported as having equal content.
     */
    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        return false
    }

    open val windowStyle get() = window.style

    open val windowConfig: Destination? get() = window.config

    open fun isWindowVisible(): Boolean = window.isVisible
}
