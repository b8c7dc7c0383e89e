package unnamed

import androidx.databinding.ViewDataBinding

/**
 * The click listener a list item hands its row's clicks to: the clicked value, the row's binding
 * and its position (the listener type of [BindingItem.bindClickListener]).
 */
typealias ViewBindingAdapterListener = (clickedItem: Any, binding: ViewDataBinding, position: Int) -> Unit
