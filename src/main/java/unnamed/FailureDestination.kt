package unnamed

/**
 * The failure screen with its text and title; trackedName is the screen name it is tracked under.
 */
data class FailureDestination(val text: TextResolver, val title: TextResolver, val trackedName: String) : Destination()
