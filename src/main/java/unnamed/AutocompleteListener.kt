package unnamed

/** Hears what happens in a search field with suggestions: an option was chosen, or the search was cleared. */
abstract class AutocompleteListener {

    abstract fun onItemSelected(item: String)

    open fun onCleared() {}
}

/** The abroad screen's country search listens with an [AutocompleteListener]. */
typealias CountrySelectionListener = AutocompleteListener
