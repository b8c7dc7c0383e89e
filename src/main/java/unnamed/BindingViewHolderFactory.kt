package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Creates the view holders for one kind of [BindingItem], from its layout or from its binding's
 * inflate function; binding the row is left to the item. A layout is also the view type.
 */
open class BindingViewHolderFactory<VM : BindingItem<VM, D>, D : ViewDataBinding>(
    @param:LayoutRes private val layoutId: Int,
    private val inflater: ((LayoutInflater, ViewGroup?, Boolean) -> D)? = null
) {
    constructor(inflater: (LayoutInflater, ViewGroup?, Boolean) -> D) : this(0, inflater)

    val viewType: Int = if (inflater == null) layoutId else View.generateViewId()

    fun create(parent: ViewGroup): BindingViewHolder<D> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return BindingViewHolder(
            inflater?.invoke(layoutInflater, parent, false)
                ?: DataBindingUtil.inflate(layoutInflater, layoutId, parent, false)
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun bind(item: BindingItem<*, *>, binding: ViewDataBinding, position: Int): D =
        (item as VM).bindItem(binding as D, position)

    @Suppress("UNCHECKED_CAST")
    fun bindClickListener(
        item: BindingItem<*, *>,
        binding: ViewDataBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int
    ) = (item as VM).bindClickListener(binding as D, listener, position)
}
