package unnamed

/** The view ids the More menu's screens look up. */
object MoreIds {
    const val app_bar = R.id.app_bar
}
