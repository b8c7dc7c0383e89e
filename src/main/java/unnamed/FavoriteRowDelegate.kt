package unnamed

/** Makes the favourite line rows from layout item_favorite. */
object FavoriteRowDelegate : ItemFactory3<FavoriteViewModel, FavoriteItemBinding>(R.layout.item_favorite)
