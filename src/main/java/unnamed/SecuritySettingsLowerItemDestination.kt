package unnamed

/**
 * The lower item of the security settings list; BaseNavigator leaves it without action.
 */
object SecuritySettingsLowerItemDestination : Destination()
