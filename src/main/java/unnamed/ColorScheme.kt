package unnamed

/**
 * Plain value holder. Equality and copy cover all five fields, including panel.
 */
data class ColorScheme(
    val titleStyleId: Int,
    val contentColorId: Int,
    val priceColorId: Int,
    val priceStyleId: Int,
    val panel: Panel
)
