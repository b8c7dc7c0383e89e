package unnamed

/**
 * Another name the favorite screen uses for its inputs ([SetFavoriteAction]): a tapped row hands its
 * SelectedLink, the confirm button ConfirmAction.
 */
typealias FavoriteItem = SetFavoriteAction
