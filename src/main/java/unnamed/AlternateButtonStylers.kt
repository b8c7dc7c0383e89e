package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * The alternate look of a button (full width): the same stylers, always with a border.
 */
object AlternateButtonDrawableFactory : ButtonStyler {
    override fun createBackground(context: Context, buttonStyle: ButtonStyle, palette: ButtonPalette, radius: Int, showBorder: Boolean): Drawable =
        ButtonDrawableFactory.createBackground(context, buttonStyle, palette, radius, true)

    override fun colorStateList(palette: ButtonPalette): ColorStateList = ButtonDrawableFactory.colorStateList(palette)
}

object AlternateButtonBackgroundFactory : ButtonStyler {
    override fun createBackground(context: Context, buttonStyle: ButtonStyle, palette: ButtonPalette, radius: Int, showBorder: Boolean): Drawable =
        ButtonBackgroundFactory.createBackground(context, buttonStyle, palette, radius, true)

    override fun colorStateList(palette: ButtonPalette): ColorStateList = ButtonBackgroundFactory.colorStateList(palette)
}

/** Whether the buttons are drawn in the current design (gradients) rather than the older one (shadows). */
object DesignFlags {
    fun isEnabled(): Boolean = true
}
