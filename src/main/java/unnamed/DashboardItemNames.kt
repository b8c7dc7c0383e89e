package unnamed

// Other names the dashboard's tile builders use for a list item.
typealias DashboardRecyclerViewModel<VM, D> = BindingItem<VM, D>
typealias BindingViewModel<VM, D> = BindingItem<VM, D>
