package unnamed

// Other names the dashboard's tile builders use for a list item.
typealias DashboardRecyclerViewModel<VM, D> = BindingItem<VM, D>
typealias BindingViewModel<VM, D> = BindingItem<VM, D>
typealias DashboardItem = BindingItem<*, *>

/** The bundle lists' titled break between their summary and their bundles: a section header. */
typealias Separator = SectionHeaderItem
