package unnamed

/**
 * A destination the navigator leaves without action.
 */
object SecuritySettingsLowerItemDestination : Destination()
