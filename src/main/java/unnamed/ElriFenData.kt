/*
 * Holds immutable display data for a card: title, optional subtitle and call-to-action text, an
 * untyped image and five Compose colors.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class ElriFenData(
        val title: Text,
        val subtitle: Text?,
        val image: Any?,
        val colors: Colors,
        val ctaButtonText: Text?
) {

    /**
     * Pairs possibly null text with the maximum number of lines it may occupy.
     */
    data class Text(
            val text: CharSequence?,
            val maxLines: Int
    )

    data class Colors(
            val titleColor: Color,
            val subtitleColor: Color,
            val closeButtonColor: Color,
            val buttonBackgroundColor: Color,
            val buttonArrowColor: Color
    )

}
