package unnamed

import androidx.annotation.DrawableRes

/**
 * The drawables of the change screen's rows: their backgrounds by selection and the icons of the
 * products' selling points.
 */
object SelectionStyles {

    /** The background of a row by whether it can be chosen and whether it is chosen. */
    @DrawableRes
    fun selectionColorOf(selectable: Boolean, selected: Boolean): Int = selectionColor(selectable, selected)

    /** A selected row stands out; the current product's row is shaded while it is not selected. */
    @DrawableRes
    fun backgroundFor(isCurrent: Boolean, isSelected: Boolean): Int = when {
        isSelected -> R.drawable.product_row_background_selected
        isCurrent -> R.drawable.product_row_background_current
        else -> R.drawable.product_row_background
    }

    /** The icon of a selling point; every icon name shows the same mark. */
    @DrawableRes
    fun iconFor(icon: String): Int = R.drawable.icon_unique_selling_point

    @DrawableRes
    fun uniqueSellingPointIcon(icon: String): Int = iconFor(icon)
}
