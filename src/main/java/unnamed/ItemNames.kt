package unnamed

// Other names the files use for list items and their factories.
typealias BaseItem<VM, D> = BindingItem<VM, D>
typealias ItemFactory<VM, D> = BindingViewHolderFactory<VM, D>
typealias ItemViewFactory<VM, D> = BindingViewHolderFactory<VM, D>
typealias ViewHolderFactory<VM, D> = BindingViewHolderFactory<VM, D>
typealias ListPosition = ListItemPosition

/**
 * The position of the item at this index in a list whose last index is given: a lone item is Only.
 */
fun Int.toListPosition(lastIndex: Int): ListItemPosition = when {
    lastIndex == 0 -> ListItemPosition.Only
    this == 0 -> ListItemPosition.Top
    this == lastIndex -> ListItemPosition.Bottom
    else -> ListItemPosition.Center
}
