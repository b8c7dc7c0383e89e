package unnamed

/**
 * The detail screen of one app setting.
 */
data class AppSettingDestination(val setting: SettingType) : Destination()
