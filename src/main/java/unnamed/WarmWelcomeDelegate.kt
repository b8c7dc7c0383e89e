package unnamed

/**
 * Told by WarmWelcomeFragment when the welcome screen is shown and when the user leaves it.
 */
interface WarmWelcomeDelegate {
    fun onWarmWelcomeShown()

    fun onWarmWelcomeCompleted()
}
