package unnamed

/**
 * Hears the country search: a country picked from the list, or the search cleared.
 */
abstract class CountrySelectionListener {
    abstract fun onItemSelected(item: String)
    abstract fun onCleared()
}
