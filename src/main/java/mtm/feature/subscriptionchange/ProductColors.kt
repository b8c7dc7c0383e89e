package mtm.feature.subscriptionchange

import androidx.annotation.ColorRes
import unnamed.R

/**
 * The text colours of the change screen's product rows: one scheme for a row that is neither
 * current nor selected, one for the current product and one for the selected product, and the
 * colour of a section's description.
 */
internal class ProductColors private constructor(
    val defaultColor: Scheme,
    val currentColor: Scheme,
    val selectedColor: Scheme,
    @param:ColorRes val descriptionColor: Int,
) {
    /** A row's main text colour and the colour of its secondary text (the price's suffix). */
    data class Scheme(
        @param:ColorRes val textColor: Int,
        @param:ColorRes val secondaryTextColor: Int,
    ) {
        @ColorRes
        fun primaryColor(): Int = textColor

        @ColorRes
        fun secondaryColor(): Int = secondaryTextColor
    }

    companion object {
        private val colors = ProductColors(
            Scheme(R.color.product_row_text, R.color.product_row_secondary_text),
            Scheme(R.color.product_row_current_text, R.color.product_row_secondary_text),
            Scheme(R.color.product_row_selected_text, R.color.product_row_secondary_text),
            R.color.product_section_description,
        )

        fun instance(): ProductColors = colors
    }
}
