package unnamed

/**
 * A home-service page, picked by the path of url.
 */
data class PathDestination(val url: String) : Destination()
