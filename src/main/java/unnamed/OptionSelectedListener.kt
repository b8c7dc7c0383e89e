package unnamed

/** Hears a click on one of a suggestion list's rows. */
interface OptionSelectedListener {
    fun onItemSelected(item: Any, position: Int)
}

/** The country suggestions report their clicks to an [OptionSelectedListener]. */
typealias CountryListener = OptionSelectedListener
