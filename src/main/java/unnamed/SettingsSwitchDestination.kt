package unnamed

/**
 * The settings switch web page.
 */
object SettingsSwitchDestination : Destination()
