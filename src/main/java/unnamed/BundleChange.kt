package unnamed

/**
 * The bundle change screen, with nothing selected or with a bundle code preselected.
 */
data class BundleChange(val selection: Selection? = null) : Destination() {
    sealed class Selection {
        data class Preselect(val code: String, val preselect: Boolean) : Selection()
    }
}
