package unnamed

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes

/**
 * Plain value holder. Equality and copy cover all fields, including panel.
 * panel is the panel's fill colour; the outline (stroke, separator, side strip) and the ripple
 * colours of the panel drawing default to the app's panel outline and ripple colours.
 */
data class ColorScheme(
    @StyleRes val titleStyleId: Int,
    @ColorRes val contentColorId: Int,
    @ColorRes val priceColorId: Int,
    @StyleRes val priceStyleId: Int,
    @ColorRes val panel: Int,
    @ColorRes val outlineColorRes: Int = R.color.panel_outline,
    @ColorRes val rippleColorRes: Int = R.color.panel_ripple,
) {
    companion object {
        /** The scheme of a plain panel: default title and price styles on the panel colour. */
        fun defaults(): ColorScheme = ColorScheme(
            titleStyleId = R.style.PanelTitle,
            contentColorId = R.color.panel_content,
            priceColorId = R.color.panel_content,
            priceStyleId = R.style.PanelPrice,
            panel = R.color.panel,
        )
    }
}
