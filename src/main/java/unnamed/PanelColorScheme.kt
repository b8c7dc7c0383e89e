package unnamed

import androidx.annotation.ColorRes

/**
 * Plain value holder. Equality and copy cover all fields, including panel. The text styles of a
 * row (title, content, price) and the colours of the panel behind it; titleDecoratorStyle is the
 * style of a section's decorated title, 0 for none.
 */
data class PanelColorScheme(
    val titleStyleId: Int,
    val contentColorId: Int,
    val priceColorId: Int,
    val priceStyleId: Int = 0,
    val panel: Panel = Panel(),
    val titleDecoratorStyle: Int = 0,
) {
    @get:ColorRes
    val backgroundColorRes: Int get() = panel.backgroundColorRes

    @get:ColorRes
    val rippleColorRes: Int get() = panel.rippleColorRes

    @get:ColorRes
    val outlineColorRes: Int get() = panel.outlineColorRes

    companion object {
        /** Rows in the primary and secondary text styles on the plain panel. */
        fun defaults(): PanelColorScheme = PanelColorScheme(ThemeRes.rowPrimary, ThemeRes.rowSecondary, ThemeRes.rowSecondary)
    }
}

/** The colours of a list panel: its background, its press ripple and its outline. */
data class Panel(
    @ColorRes val backgroundColorRes: Int = R.color.panel_background,
    @ColorRes val rippleColorRes: Int = R.color.panel_foreground,
    @ColorRes val outlineColorRes: Int = R.color.panel_foreground,
)
