package unnamed

/**
 * What the bundle details screen shows once loaded: its list items, in order; an empty list shows
 * the empty view.
 */
data class BundleDetails(val items: List<BindingItem<*, *>>)
