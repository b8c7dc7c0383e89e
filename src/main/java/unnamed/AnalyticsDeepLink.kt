package unnamed

/**
 * Counts the deep links the navigator could and could not resolve to a Destination.
 */
interface AnalyticsDeepLink {
    fun trackResolved(destinationUrl: String)

    fun trackUnresolved(destinationUrl: String)
}
