/*
 * Supplies a default button background: a GradientDrawable filled with the button_background color
 * and stroked according to style and palette.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import nl.elmeno.tmobile.my.R

interface ButtonShapeProvider {

    fun createButtonBackground(
        context: Context,
        radii: FloatArray,
        buttonStyle: ButtonStyle,
        palette: ButtonPalette
    ): Drawable {
        val drawable = GradientDrawable()
        drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_background)))
        // Stroke width is the style's dimension resource rounded to whole pixels; stroke color
        // comes from the palette.
        drawable.setStroke(context.resources.getDimensionPixelSize(buttonStyle.strokeWidthRes()), palette.strokeColor())
        // GradientDrawable reads the radii as four x/y pairs, so callers must pass eight values.
        drawable.cornerRadii = radii
        return drawable
    }

}
