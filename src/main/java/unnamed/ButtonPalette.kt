package unnamed

import android.graphics.Color

/**
 * The colours an [AppButton][mtm.lib.ui.button.AppButton] is given (from its layout attributes):
 * border, background, progress animation, text and the disabled colour, and whether the progress
 * animation is tinted.
 */
class ButtonColors(
    val border: Int,
    val background: Int,
    val progress: Int,
    val text: Int,
    val disabled: Int,
    val colorFilterProgress: Boolean = false,
)

/**
 * The colours a button background is drawn with. A palette without a gradient fills with
 * [backgroundColor]; [disabledPalette] is the same button greyed out.
 */
data class ButtonPalette(
    val textColor: Int,
    val disabledTextColor: Int,
    val backgroundColor: Int,
    private val stroke: Int,
    val rippleColor: Int,
    val shadowColor: Int,
    val hasGradient: Boolean = false,
    val gradientStartColor: Int = backgroundColor,
    val gradientEndColor: Int = backgroundColor,
) {
    val disabledPalette: ButtonPalette
        get() = copy(
            textColor = disabledTextColor,
            backgroundColor = disabledTextColor.withAlpha(DISABLED_ALPHA),
            stroke = disabledTextColor,
            hasGradient = false,
        )

    fun strokeColor(): Int = stroke

    companion object {
        private const val DISABLED_ALPHA = 0x33
        private const val SHADE_ALPHA = 0x40

        private fun Int.withAlpha(alpha: Int): Int = Color.argb(alpha, Color.red(this), Color.green(this), Color.blue(this))

        /** A filled button: its background colour, text on top, a darker shade for ripple and shadow. */
        fun filled(colors: ButtonColors) = ButtonPalette(
            textColor = colors.text,
            disabledTextColor = colors.disabled,
            backgroundColor = colors.background,
            stroke = colors.border,
            rippleColor = colors.text.withAlpha(SHADE_ALPHA),
            shadowColor = Color.BLACK.withAlpha(SHADE_ALPHA),
        )

        /** An outlined button: no fill, text and border in the border colour. */
        fun outlined(colors: ButtonColors) = ButtonPalette(
            textColor = colors.border,
            disabledTextColor = colors.disabled,
            backgroundColor = Color.TRANSPARENT,
            stroke = colors.border,
            rippleColor = colors.border.withAlpha(SHADE_ALPHA),
            shadowColor = Color.TRANSPARENT,
        )
    }
}
