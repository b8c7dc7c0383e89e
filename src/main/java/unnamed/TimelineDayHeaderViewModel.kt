/*
 * Binds a timeline day header list item. The view holder comes from a shared factory, and binding
 * renders a themed section header in the item's Compose view, showing the day label resolved
 * against the binding's context.
 */
package unnamed

data class TimelineDayHeaderViewModel(val day: SubscriptionLabel?): ViewModelBindingBase<TimelineDayHeaderViewModel, ViewTimelineDayHeaderBinding>(), SpacedItemModel {

    override val viewHolderFactory: BindingViewHolderFactory<TimelineDayHeaderViewModel, ViewTimelineDayHeaderBinding>
    get() {
        return TimelineDayHeaderFactory.factory
    }

    override fun bindItem(binding: ViewTimelineDayHeaderBinding, position: Int): ViewTimelineDayHeaderBinding {
        // Content is set again on every bind, so a recycled view shows this item's day. A null day
        // yields a null label passed to CharText.
        binding.composeView.setContent {
            AppTheme {
                SectionHeaderComponent(
                    CharText(day?.label(binding.context)),
                    style = AppTheme.typography.header.copy(color = AppTheme.colors.headerText)
                )
            }
        }
        return binding
    }
}
