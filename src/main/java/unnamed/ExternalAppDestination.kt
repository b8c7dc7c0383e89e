package unnamed

/**
 * Another app, started for a result.
 */
data class ExternalAppDestination(val app: String) : Destination()
