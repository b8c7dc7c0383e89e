package unnamed

/** What a screen declares about itself; the alias detail screen is a primary screen. */
enum class ScreenFlag {
    PRIMARY,
}
