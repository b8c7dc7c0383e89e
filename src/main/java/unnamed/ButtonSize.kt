package unnamed

import nl.elmeno.tmobile.my.R

/**
 * The sizes of [AppButton][mtm.lib.ui.button.AppButton], in the order of its `size` attribute: the
 * text appearance and the border width of each.
 */
enum class ButtonSize(private val textAppearanceRes: Int, val borderWidth: Int) {
    Small(R.style.ButtonTextSmall, R.dimen.button_border_small),
    Medium(R.style.ButtonTextMedium, R.dimen.button_border_medium),
    Large(R.style.ButtonTextLarge, R.dimen.button_border_large);

    fun textAppearance(): Int = textAppearanceRes

    fun strokeWidthRes(): Int = borderWidth
}

/** The stylers draw a button for its size. */
typealias ButtonStyle = ButtonSize
