/*
 * Builds a button background as a state list of two-layer drawables: a shadow strip pinned to the
 * bottom, with the button face inset above it. createBackground turns dp sizes into pixels and
 * calls buildRippleLayer three times, once each for the normal, disabled and pressed looks. It
 * then maps view states to those looks. The pressed look wraps the face in a ripple and shows less
 * shadow than the normal look. Text colour is a single colour from the palette, whatever the
 * state.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.Gravity
import kotlin.math.roundToInt

internal object ButtonBackgroundFactory : ButtonStyler {

    override fun createBackground(
        context: Context,
        buttonStyle: ButtonStyle,
        palette: ButtonPalette,
        radius: Int,
        showBorder: Boolean,
    ): Drawable {
        val cornerRadius = Dimension.DimensionDp.dpToPx(context, 4).toFloat()
        val shadowRadius = Dimension.DimensionDp.dpToPx(context, 4).toFloat()
        val shadowHeightPressed = Dimension.DimensionDp.dpToPx(context, 3).toFloat().roundToInt()
        val shadowHeight = Dimension.DimensionDp.dpToPx(context, 1).toFloat().roundToInt()

        // GradientDrawable corner radii are four x/y pairs, in the order top-left, top-right,
        // bottom-right, bottom-left, so every corner here is rounded.
        val fullRadius = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )

        // Only the first two pairs (the top corners) are rounded, so the disabled face has a
        // square bottom.
        val topRadius = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            0f,
            0f,
            0f,
            0f
        )

        // The shadow rounds only its bottom two corners; its top edge is hidden behind the face.
        val shadowCornerRadius = floatArrayOf(
            0f, 0f, 0f, 0f, shadowRadius, shadowRadius, shadowRadius, shadowRadius
        )

        val normalState = buildRippleLayer(
            fullRadius,
            shadowCornerRadius,
            palette,
            cornerRadius.roundToInt(),
            shadowHeightPressed
        )

        // With a square-bottomed face and cornerRadius 0, the disabled shadow layer is exactly
        // shadowHeightPressed tall.
        val disabledState =
            buildRippleLayer(
                topRadius,
                shadowCornerRadius,
                palette.disabledPalette,
                0,
                shadowHeightPressed
            )

        // The pressed look passes the 1 dp shadowHeight where the normal look passes the 3 dp
        // shadowHeightPressed, so the face covers more of the shadow when pressed.
        val pressedState = buildRippleLayer(
            fullRadius,
            shadowCornerRadius,
            palette,
            cornerRadius.roundToInt(),
            shadowHeight,
            true
        )

        // StateListDrawable uses the first entry that matches, so order matters. Touched beats
        // selected, and a disabled view shows disabledState even while pressed. The wildcard must
        // stay last as the fallback.
        return StateListDrawable().apply {
            addState(intArrayOf(StateAttributes.touched), pressedState)
            addState(intArrayOf(StateAttributes.selected), normalState)
            addState(intArrayOf(-android.R.attr.state_enabled), disabledState)
            addState(intArrayOf(android.R.attr.state_pressed), pressedState)
            addState(StateSet.WILD_CARD, normalState)
        }
    }

    override fun colorStateList(palette: ButtonPalette): ColorStateList {
        return ColorStateList.valueOf(palette.textColor)
    }

    fun buildRippleLayer(
        radii: FloatArray,
        shadowRadii: FloatArray,
        palette: ButtonPalette,
        cornerRadius: Int,
        shadowHeight: Int,
        ripple: Boolean = false
    ): LayerDrawable {
        // Button layer
        val buttonDrawable = GradientDrawable().apply {
            setColor(ColorStateList.valueOf(palette.backgroundColor))
            setCornerRadii(radii)
        }

        val drawable = if (ripple) {
            // The face is both the content and the mask, so the ripple is clipped to the face's
            // rounded shape.
            RippleDrawable(
                ColorStateList.valueOf(palette.rippleColor),
                buttonDrawable,
                buttonDrawable
            )
        } else {
            buttonDrawable
        }

        val shadowDrawable = GradientDrawable().apply {
            setCornerRadii(shadowRadii)
            setColor(
                ColorStateList.valueOf(palette.shadowColor)
            )
        }

        // Layer 0 (shadow) is drawn under layer 1 (face). Example: cornerRadius 8 px and
        // shadowHeight 6 px give a 14 px shadow at the bottom. The face ends 6 px above the
        // bottom, so the bottom 6 px of shadow show below it and the upper 8 px sit behind the
        // face's rounded corners.
        return LayerDrawable(arrayOf(shadowDrawable, drawable)).apply {
            setLayerInsetBottom(1, shadowHeight)
            setLayerGravity(0, Gravity.BOTTOM)
            setLayerHeight(0, shadowHeight + cornerRadius)
        }
    }

}
