package unnamed

/**
 * Counts the deep links the navigator was asked to open, split by whether a destination was found.
 */
interface AnalyticsDeepLink {
    fun trackResolved(url: String)

    fun trackUnresolved(url: String)
}
