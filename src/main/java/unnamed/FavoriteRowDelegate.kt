package unnamed

/** Makes the favourite line rows from layout item_favorite. */
object FavoriteRowDelegate : BindingViewHolderFactory<FavoriteViewModel, FavoriteItemBinding>(R.layout.item_favorite)
