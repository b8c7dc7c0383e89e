package unnamed

/**
 * The app settings that open on a screen of their own (DetailedAppSettingFragment). Their ordinal
 * goes into the screen's arguments, so the order stays.
 */
enum class SettingType {
    LANGUAGE_SETTING,
    THEME_SETTING,
}
