/*
 * Builds the drawables and text colours used to style buttons from a ButtonPalette.
 * createBackground makes a normal gradient, a disabled background and a ripple variant with the
 * same rounded corners, and puts them in a StateListDrawable keyed on view state.
 * createRippleOrGradient makes the gradient and ripple variants, and colorStateList supplies the
 * border colour as well as the enabled and disabled text colours.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet

object ButtonDrawableFactory : ButtonStyler, ButtonShapeProvider {
    /**
     * A view in the disabled state matches the first entry and gets disabledTextColor; every
     * enabled view gets textColor.
     */
    override fun colorStateList(palette: ButtonPalette) = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled),
        ),
        intArrayOf(palette.disabledTextColor, palette.textColor),
    )

    override fun createBackground(
        context: Context,
        buttonStyle: ButtonStyle,
        palette: ButtonPalette,
        radius: Int,
        showBorder: Boolean
    ): Drawable {
        val pixelRadius = Dimension.DimensionDp.dpToPx(context, radius).toFloat()
        // GradientDrawable takes 8 values, an x and a y radius for each of the four corners, so
        // filling all of them gives one uniform corner radius.
        val cornerRadii = FloatArray(8) { pixelRadius }
        val innerCornerRadii = FloatArray(8) { pixelRadius }

        val backgroundNormal = createRippleOrGradient(context, buttonStyle, cornerRadii, palette, showBorder = showBorder)
        // The disabled background comes from createButtonBackground with the disabled palette and
        // its own radii array, not from createRippleOrGradient.
        val backgroundDisabled = createButtonBackground(context, innerCornerRadii, buttonStyle, palette.disabledPalette)
        val backgroundRipple = createRippleOrGradient(context, buttonStyle, cornerRadii, palette, ripple = true, showBorder = showBorder)

        // StateListDrawable uses the first entry whose states match, so this order sets priority:
        // rippleState wins over normalState, and both win over disabled and pressed. Any state
        // that matches none of them falls through to the wildcard normal background.
        return StateListDrawable().apply {
            addState(intArrayOf(ButtonStateAttrs.rippleState), backgroundRipple)
            addState(intArrayOf(ButtonStateAttrs.normalState), backgroundNormal)
            addState(intArrayOf(-android.R.attr.state_enabled), backgroundDisabled)
            addState(intArrayOf(android.R.attr.state_pressed), backgroundRipple)
            addState(StateSet.WILD_CARD, backgroundNormal)
        }
    }

    fun createRippleOrGradient(
        context: Context,
        buttonStyle: ButtonStyle,
        radii: FloatArray,
        palette: ButtonPalette,
        ripple: Boolean = false,
        showBorder: Boolean = false,
    ): Drawable = GradientDrawable().let { drawable ->
        drawable.color = ColorStateList.valueOf(palette.backgroundColor)
        // setColors replaces the solid colour set just above, so a palette with a gradient shows
        // only the start-to-end gradient.
        if (palette.hasGradient) {
            drawable.colors = intArrayOf(palette.gradientStartColor, palette.gradientEndColor)
        }
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        drawable.cornerRadii = radii

        if (showBorder) {
            // The stroke width is read from the style's dimension resource, and its colour follows
            // enabled state through the same list used for text.
            drawable.setStroke(context.resources.getDimensionPixelSize(buttonStyle.borderWidth), colorStateList(palette))
        }

        if (ripple) {
            // The same gradient is used as content and as mask, so the ripple, drawn in
            // gradientStartColor, stays inside the rounded shape.
            RippleDrawable(ColorStateList.valueOf(palette.gradientStartColor), drawable, drawable)
        } else {
            drawable
        }
    }
}
