/*
 * Maps selection flags to product-row drawables and usage types to label strings.
 */
package unnamed

/**
 * The receiver is the selectable flag and the argument is the selected flag.
 */
fun Boolean.selectionColorOf(otherOption: Boolean) = selectionColor(this, otherOption)

/**
 * Selected takes priority: selectable=false with selected=true gives the unselectable-selected
 * drawable, not the unselectable one.
 */
fun selectionColor(selectable: Boolean, selected: Boolean) =
        when {
            !selectable && selected -> R.drawable.product_row_unselectable_selected
            selected -> R.drawable.product_row_selected
            !selectable -> R.drawable.product_row_unselectable
            else -> R.drawable.product_row_unselected
        }

fun UsageType.getLabelRes() = when (this) {
    UsageType.METER -> R.string.usage_label_meter
    UsageType.ABROAD -> R.string.usage_label_abroad
    else -> R.string.usage_label_default
}

