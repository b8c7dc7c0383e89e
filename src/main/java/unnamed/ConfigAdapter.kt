package unnamed

/**
 * Singleton factory that binds ConfigItem to ConfigItemView through the config item layout.
 */
object ConfigAdapter : ItemFactory3<ConfigItem, ConfigItemView>(ConfigLayouts.configItem) {
}
