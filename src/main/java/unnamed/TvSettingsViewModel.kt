package unnamed

import androidx.compose.ui.Modifier

data class TvSettingsViewModel(
    val customerid: Label?,
    val pincode: Label
) : BindingItem<TvSettingsViewModel, ComposeHostBinding>() {
    override val viewHolderFactory: ItemFactory<TvSettingsViewModel, ComposeHostBinding>
        get() = TvSettingsItemFactory

    /**
     * Each bind replaces the view's content with the current customerid and pincode. position is
     * ignored.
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
                    position = VerticalPosition.Bottom
                )
            }
        }
        return binding
    }
}
