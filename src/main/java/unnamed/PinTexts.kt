package unnamed

import androidx.annotation.StringRes

/** Titles of the PIN setup steps: the title and the part of it that is highlighted. */
enum class PinTexts(@StringRes val titleId: Int, @StringRes val titleMarkupId: Int) {
    Repeat(R.string.create_pin_confirm_pin, R.string.pin_repeat_markup)
}
