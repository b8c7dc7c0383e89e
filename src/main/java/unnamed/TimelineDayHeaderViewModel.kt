package unnamed

data class TimelineDayHeaderViewModel(val day: SubscriptionLabel?): ViewModelBindingBase<TimelineDayHeaderViewModel, TimelineDayHeaderBinding>() {

    override val itemFactory: BindingItemFactory<TimelineDayHeaderViewModel, TimelineDayHeaderBinding>
    get() {
        return TimelineDayHeaderFactory.factory
    }

    override fun bind(binding: TimelineDayHeaderBinding, position: Int): TimelineDayHeaderBinding {
        // setContent replaces earlier content, so a recycled binding shows only this day.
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
