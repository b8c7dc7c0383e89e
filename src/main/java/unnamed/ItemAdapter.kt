/*
 * Adapts a list of items to a RecyclerView, where each item carries the factory that creates and
 * binds its view holder. setItems first rebuilds a map from view type to factory out of the new
 * list, then swaps in the list. When animating, it runs DiffUtil with callbacks from
 * DiffCallbacks, which by default defer to the items' own isSameItem and isContentSame checks.
 * onCreateViewHolder looks up the factory by view type, and onBindViewHolder binds through the
 * item's factory and attaches the optional click listener.
 */
package unnamed

import android.util.SparseArray
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class ItemAdapter<T : BindingItem<*, *>>(
        private val callbackFactory: DiffCallbacks<T> = DiffCallbacks()
) : RecyclerView.Adapter<BindingViewHolder<out ViewDataBinding>>() {
    open class DiffCallbacks<T : BindingItem<*, *>> {
        open fun areItemsTheSame(
                oldItems: List<T>,
                oldItemPosition: Int,
                newItems: List<T>,
                newItemPosition: Int
        ): Boolean = oldItems[oldItemPosition].isSameItem(newItems[newItemPosition])


        open fun areContentsTheSame(
                oldItems: List<T>,
                oldItemPosition: Int,
                newItems: List<T>,
                newItemPosition: Int
        ): Boolean = oldItems[oldItemPosition].isContentSame(newItems[newItemPosition])


        /**
         * Wraps both lists in a DiffUtil.Callback whose checks call this class's open methods, so
         * subclasses can change the matching without touching DiffUtil; note the new list is the
         * first parameter.
         */
        fun createDiffCallback(newItems: List<T>, oldItems: List<T>): DiffUtil.Callback {
            return object : DiffUtil.Callback() {
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    this@DiffCallbacks.areContentsTheSame(
                        oldItems, oldItemPosition,
                        newItems, newItemPosition
                    )

                override fun areItemsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                ): Boolean = this@DiffCallbacks.areItemsTheSame(
                    oldItems, oldItemPosition,
                    newItems, newItemPosition
            )

                override fun getNewListSize(): Int = newItems.size

                override fun getOldListSize(): Int = oldItems.size

            }
        }

    }
    var items: List<T> = emptyList()
        private set

    /**
     * Keyed by view type; when several items share a type, the factory of the last such item is
     * the one kept.
     */
    private var viewTypes: SparseArray<BindingViewHolderFactory<*, *>> = SparseArray()


    var listener: ((any: Any, binding: ViewDataBinding, position: Int) -> Unit)? = null

    open fun setItems(
            items: List<T>,
            animate: Boolean = true
    ) {
        val sparseArray = SparseArray<BindingViewHolderFactory<*, *>>()
        items.forEach { item ->
            sparseArray.put(
                    item.viewHolderFactory.viewType,
                    item.viewHolderFactory
            )
        }
        this.viewTypes = sparseArray

        // The old list is kept only for the diff; with animate false the list is replaced and no
        // change is dispatched to the RecyclerView.
        val old = this.items
        this.items = items

        if (animate) {
            this.dispatchDiff(items, old)
        }
    }

    protected open fun dispatchDiff(
            items: List<T>,
            old: List<T>
    ) {
        // calculateDiff runs synchronously, so a long list costs time on the calling thread.
        DiffUtil.calculateDiff(this.callbackFactory.createDiffCallback(items, old))
                .dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = this.items[position].viewHolderFactory.viewType

    /**
     * viewTypes is built from the same list as items, so each type returned by getItemViewType has
     * a factory here.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BindingViewHolder<out ViewDataBinding> = viewTypes[viewType].create(parent)

    override fun onBindViewHolder(
            holder: BindingViewHolder<out ViewDataBinding>,
            position: Int
    ) {
        items[position].also { item ->
                item.viewHolderFactory.bind(item, holder.binding, position)
                        .executePendingBindings()

                // A click listener is attached only while one is set; assigning it later affects
                // only holders bound after that.
                listener?.also {
                    item.viewHolderFactory.bindClickListener(item, holder.binding, it, position)
                }

        }
    }

}
