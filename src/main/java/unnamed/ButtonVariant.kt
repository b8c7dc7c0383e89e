package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * The kinds of [AppButton][mtm.lib.ui.button.AppButton], in the order of its `variant` attribute.
 * A primary button is filled and raised, a secondary one outlined and flat. A full-width button
 * is drawn by the alternate styler.
 */
enum class ButtonVariant(private val elevationDp: Int, private val outlined: Boolean) {
    Primary(2, false),
    Secondary(0, true);

    fun palette(colors: ButtonColors): ButtonPalette =
        if (outlined) ButtonPalette.outlined(colors) else ButtonPalette.filled(colors)

    private fun styler(fullWidth: Boolean): ButtonStyler =
        if (fullWidth) ButtonStyler.alternateStyler() else ButtonStyler.defaultStyler()

    fun createBackground(context: Context, size: ButtonSize, colors: ButtonColors, radius: Int, fullWidth: Boolean): Drawable =
        styler(fullWidth).createBackground(context, size, palette(colors), radius, outlined)

    fun elevation(): Float = elevationDp.toFloat()

    fun textColor(context: Context, colors: ButtonColors): ColorStateList =
        ButtonStyler.defaultStyler().colorStateList(palette(colors))
}
