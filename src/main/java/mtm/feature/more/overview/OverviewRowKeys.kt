package mtm.feature.more.overview

import unnamed.BindingItem
import unnamed.OverviewRow
import unnamed.OverviewRowKey

/** The key the overview finds a row by; null for a row that carries none. */
val BindingItem<*, *>.key: OverviewRowKey?
    get() = (this as? OverviewRow<*>)?.key
