package unnamed

/**
 * The toolbar backgrounds of the forgot-password pages while a page is shown (ACTIVE) and once it
 * is paused (INACTIVE); like the code page, both use the screen background.
 */
object ToolbarIcons {
    const val ACTIVE = R.drawable.screen_background
    const val INACTIVE = R.drawable.screen_background
}
