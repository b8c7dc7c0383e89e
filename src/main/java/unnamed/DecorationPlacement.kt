/*
 * Adds a colored edge strip to a list item's drawable, on the left or at the bottom, or returns
 * the drawable unchanged. The caller picks a constant and calls decorate. Each decorating constant
 * builds a GradientDrawable in the color scheme's outline color and rounds it with the configured
 * corner radius. It stacks that strip with the given drawable in a LayerDrawable. When the
 * properties mark the item clickable, it wraps the stack in a RippleDrawable in the scheme's
 * ripple color. Sizes are converted from dp with the passed Context, so results depend on screen
 * density.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

enum class DecorationPlacement {

    /**
     * Returns the same drawable instance, so NONE never adds a ripple, even when clickable is set.
     */
    NONE {
        override fun decorate(
            context: Context,
            drawable: Drawable,
            decorationProperties: PanelViewModel.ListPosition.DecorationProperties
        ) = drawable
    },
    LEFT {
        override fun decorate(
            context: Context,
            drawable: Drawable,
            decorationProperties: PanelViewModel.ListPosition.DecorationProperties
        ): Drawable {
            val cornerRadius = decorationProperties.cornerRadius.dpToPx(context)
            // Layer widths and insets take whole pixels, so 4dp is rounded; at density 2.0 this
            // gives 8px.
            val width = 4.dpToPx(context).roundToInt()
            // With an outline, the content is inset 1dp less than the strip is wide, so the strip
            // overlaps it by 1dp; at density 2.0, margin is 8 - 2 = 6px. Without one, the strip
            // sits entirely beside the content.
            val margin = if (decorationProperties.outline) width - 1.dpToPx(context).roundToInt() else width

            val background = GradientDrawable().apply {
                color = ColorStateList.valueOf(ContextCompat.getColor(context, decorationProperties.colorScheme.outlineColorRes))
                // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left,
                // so only the strip's two left corners are rounded.
                cornerRadii = floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
            }
            // The strip is the later layer, so it is drawn over the content. The content is
            // shifted right by margin, and the strip is pinned to the start edge at the fixed
            // width.
            return LayerDrawable(arrayOf(drawable, background)).apply {
                setLayerInsetStart(0, margin)
                setLayerGravity(1, Gravity.START)
                setLayerWidth(1, width)
            }.let { layerDrawable ->
                if (decorationProperties.clickable) {
                    // The layer stack serves as both content and mask, so the ripple stays inside
                    // the area those layers paint.
                    RippleDrawable(
                        ColorStateList.valueOf(ContextCompat.getColor(context, decorationProperties.colorScheme.rippleColorRes)),
                        layerDrawable,
                        layerDrawable
                    )
                } else {
                    layerDrawable
                }
            }
        }
    },
    BOTTOM {
        override fun decorate(
            context: Context,
            drawable: Drawable,
            decorationProperties: PanelViewModel.ListPosition.DecorationProperties
        ): Drawable {
            val cornerRadius = decorationProperties.cornerRadius.dpToPx(context)
            val height = 4.dpToPx(context).roundToInt()

            val background = GradientDrawable().apply {
                color = ColorStateList.valueOf(ContextCompat.getColor(context, decorationProperties.colorScheme.outlineColorRes))
                // Only the two bottom corners are rounded here.
                cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            }
            // Here the strip is the first layer, drawn under the content. The content is inset
            // from the bottom by the strip height, so the strip shows below it. Unlike LEFT, there
            // is no 1dp outline overlap.
            return LayerDrawable(arrayOf(background, drawable)).apply {
                setLayerInsetBottom(1, height)
                setLayerGravity(0, Gravity.BOTTOM)
                setLayerHeight(0, height)
            }.let { layerDrawable ->
                if (decorationProperties.clickable) {
                    RippleDrawable(
                        ColorStateList.valueOf(ContextCompat.getColor(context, decorationProperties.colorScheme.rippleColorRes)),
                        layerDrawable,
                        layerDrawable
                    )
                } else {
                    layerDrawable
                }
            }
        }
    };

    abstract fun decorate(
        context: Context,
        drawable: Drawable,
        decorationProperties: PanelViewModel.ListPosition.DecorationProperties
    ): Drawable

}
