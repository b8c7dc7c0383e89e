package unnamed

/**
 * The account settings screen.
 */
object AccountSettingsDestination : Destination()
