/*
 * A list item whose binding hosts Compose content: a themed TV-settings row showing the customer
 * id and pin code, placed at the bottom of a column.
 */
package unnamed

import androidx.compose.ui.Modifier

data class TvSettingsViewModel(
    val customerid: TextResolver?,
    val pincode: TextResolver
) : BindingItem<TvSettingsViewModel, ComposeHostBinding>() {
    override val viewHolderFactory: ItemFactory<TvSettingsViewModel, ComposeHostBinding>
        get() = DefaultSaver

    /**
     * Each call replaces the view's content with a row built from this item's customerid and
     * pincode, and returns the same binding it received.
     */
    override fun bindItem(binding: ComposeHostBinding, position: Int): ComposeHostBinding {
        binding.composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    Modifier,
                    content = {
                        TvSettingsRow(
                            setting = ResourceLabel(DashboardStringKey.tv_setting),
                            settingDesc = ResourceLabel(DashboardStringKey.tv_setting_desc),
                            customerid,
                            pincode
                        )
                    },
                    listPosition = ListPosition.Bottom
                )
            }
        }
        return binding
    }
}
