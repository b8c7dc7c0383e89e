package unnamed

import androidx.databinding.ViewDataBinding

/**
 * A row that sits inside a rounded card of a block list; [position] is its place in the card,
 * and the first row of a card (Top or Only) gets the card's top inset.
 */
abstract class BlockItemViewModel<VM : BlockItemViewModel<VM, D>, D : ViewDataBinding>(val position: Position) :
    BindingItem<VM, D>() {

    enum class Position {
        Top,
        Center,
        Bottom,
        Only,
    }
}
