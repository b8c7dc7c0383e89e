package unnamed

/**
 * The security settings.
 */
object SecurityDestination : Destination()
