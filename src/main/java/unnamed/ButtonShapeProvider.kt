package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

interface ButtonShapeProvider {

    fun createButtonBackground(
        context: Context,
        radii: FloatArray,
        buttonStyle: ButtonStyle,
        palette: ButtonPalette
    ): Drawable {
        val drawable = GradientDrawable()
        drawable.setColor(ColorStateList.valueOf(context.colorOf(ColorResources.BUTTON_BACKGROUND)))
        // Stroke width is rounded to whole pixels; the fill ignores the palette and always uses
        // the shared background colour.
        drawable.setStroke(context.resources.getDimensionPixelSize(buttonStyle.strokeWidthRes()), palette.strokeColor())
        // cornerRadii takes eight values, an x/y pair per corner, starting top-left and going
        // clockwise.
        drawable.cornerRadii = radii
        return drawable
    }

}
