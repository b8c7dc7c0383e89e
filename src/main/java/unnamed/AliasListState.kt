package unnamed

/** What the alias list shows: a header and one row per subscription that can get an alias. */
data class AliasListState(val aliases: List<BindingItem<*, *>>)
