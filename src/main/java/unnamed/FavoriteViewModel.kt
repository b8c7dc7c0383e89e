/*
 * Backs one favorite row in a binding-based list. bindItem renders the row through Compose inside
 * the binding's ComposeView, and that Compose content reads title, description, selected and
 * isNoFavoriteView from this instance. bindClickListener wires taps to the list's listener. A tap
 * on an unselected row hands susbcriptionSelected, the binding and the position to that listener,
 * and a selected row gets no click handler. equals and hashCode cover all five constructor values.
 */
package unnamed

import android.view.View
import androidx.databinding.ViewDataBinding

class FavoriteViewModel(
    val title: SubscriptionLabel,
    val description: SubscriptionLabel,
    val selected: Boolean,
    private val susbcriptionSelected: Any,
    val isNoFavoriteView: Boolean
) : BindingItem<FavoriteViewModel, FavoriteItemBinding>() {

    /**
     * This getter has no backing field, so it reads viewType only after construction has set it.
     */
    override val viewHolderFactory get() = viewType
    private val viewType = FavoriteRowDelegate

    /**
     * Any two FavoriteViewModel instances count as the same content whatever their fields hold.
     * Comparison of every field is done only in equals.
     */
    override fun isContentSame(other: BindingItem<*, *>): Boolean {
        return other is FavoriteViewModel
    }

    override fun bindItem(binding: FavoriteItemBinding, position: Int): FavoriteItemBinding {
        // setContent replaces whatever composition the reused binding held before, so a recycled
        // view shows this item's data.
        binding.composeView.setContent {
            AppTheme {
                FavoriteRowContent(
                    this@FavoriteViewModel
                ).content()
            }
        }
        return binding
    }

    override fun bindClickListener(binding: FavoriteItemBinding, listener: (Any, ViewDataBinding, Int) -> Unit, position: Int) {
        // Clearing the handler matters for recycled views. Without it, a selected row would keep a
        // handler set while the view was bound to an unselected item.
        if (this.selected) {
            binding.root.setOnClickListener(null)
        } else {
            binding.root.setOnClickListener {
                // The listener's first argument is susbcriptionSelected, not this view model.
                bindClick(
                    listener,
                    this,
                    binding,
                    position,
                    it
                )
            }
        }
    }

    private companion object {
        fun bindClick(
            listener: (Any, ViewDataBinding, Int) -> Unit,
            viewModel: FavoriteViewModel,
            viewDataBinding: ViewDataBinding,
            position: Int,
            it: View
        ) {
            listener(viewModel.susbcriptionSelected, viewDataBinding, position)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteViewModel) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (selected != other.selected) return false
        if (susbcriptionSelected != other.susbcriptionSelected) return false
        if (isNoFavoriteView != other.isNoFavoriteView) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        // Each boolean contributes 1 or 0. For example, title hash 5, description hash 7 and
        // selected true give (5*31+7)*31+1 = 5023 before the last two fields are folded in.
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + susbcriptionSelected.hashCode()
        result = 31 * result + (if (isNoFavoriteView) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FavoriteViewModel(" +
                "title=$title, " +
                "description=$description, " +
                "selected=$selected, " +
                "susbcriptionSelected=$susbcriptionSelected, " +
                "isNoFavoriteView=$isNoFavoriteView)"
    }
}
