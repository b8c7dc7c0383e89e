/*
 * A singleton factory typed on ConfigItem and ConfigItemView, built on the configItem layout.
 */
package unnamed

object ConfigAdapter : BindingViewHolderFactory<ConfigItem, ConfigItemView>(ConfigLayouts.configItem) {
}
