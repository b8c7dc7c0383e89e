package unnamed

/**
 * Single shared factory that binds ContractExpandItem rows through the contractExpand inflater.
 */
object ProductDelegate : ItemFactory3<ContractExpandItem, ItemBinding2>(
    BindingInflaters.contractExpand)
