package unnamed

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the binding of one list row.
 */
class BindingViewHolder<D : ViewDataBinding>(val binding: D) : RecyclerView.ViewHolder(binding.root)
