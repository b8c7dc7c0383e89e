package unnamed

/**
 * What the abroad screen shows: the country names to search in, and the rows for the chosen
 * country.
 */
data class AbroadViewState(
    val countries: List<String> = emptyList(),
    val items: List<BindingItem<*, *>> = emptyList()
)

typealias AbroadContent = AbroadViewState
