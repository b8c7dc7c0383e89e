package unnamed

/**
 * The badge the bottom navigation bar shows on top of its items' own badges: none, or [text] on
 * the item at [index].
 */
sealed class BadgeState {
    object None : BadgeState()

    data class Badge(val index: Int, val text: String) : BadgeState()
}
