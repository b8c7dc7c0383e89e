package unnamed

/**
 * Data for the invoice PDF screen.
 * @param items the items to display.
 * @param showDownloadButton enables the download button.
 * @param selectedPosition is the position of the item to be displayed.
 */
data class InvoicePdfData(
    val items: List<BindingItem<*, *>> = emptyList(),
    val showDownloadButton: Boolean = false,
    val selectedPosition: Int = 0
)
