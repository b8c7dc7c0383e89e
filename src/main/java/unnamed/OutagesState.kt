package unnamed

/** What the outages screen shows: its rows, in order. */
data class OutagesState(val items: List<BindingItem<*, *>>)
