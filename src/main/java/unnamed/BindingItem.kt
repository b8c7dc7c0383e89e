package unnamed

import androidx.databinding.ViewDataBinding

/**
 * The self-type VM lets viewHolderFactory be typed to the concrete item subclass.
 */
abstract class BindingItem<VM : BindingItem<VM, D>, D : ViewDataBinding> {
    /*
     * Factory that creates the view holder for this Item.
     */
    abstract val viewHolderFactory : BindingViewHolderFactory<VM, D>

    /*
     * Bind this Item to the DataBinding class given as
     * parameter.
     */
    abstract fun bindItem(binding : D, position : Int) : D

    /**
     * position is captured when binding runs. If items shift without a rebind, the listener
     * reports the old position.
     */
    open fun bindClickListener(binding : D, listener : (clickedItem : Any, binding : ViewDataBinding,  position : Int) -> Unit, position: Int) {
        binding.root.setOnClickListener {
            listener.invoke(this, binding, position)
        }
    }
    /*
     * Boolean method to decide if other Item represent the same
     * Item. Override as needed.
     */
    open fun isSameItem(other: BindingItem<*, *>) : Boolean = this == other

    /*
    * Boolean method to decide if other Item has the same
    * content. Override as needed.
    */
    open fun isContentSame(other: BindingItem<*, *>) : Boolean = this == other

}
