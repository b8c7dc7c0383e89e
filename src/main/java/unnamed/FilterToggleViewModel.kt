package unnamed

/**
 * A filter toggle of the invoice list. A click sends the state the toggle will have (the inverse
 * of [isChecked]) for the filter at [filterIndex].
 */
class FilterToggleViewModel(val isChecked: Boolean, val filterIndex: Int)
