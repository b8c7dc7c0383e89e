/*
 * Re-exports resource ids of the app's R class under local object names, so the UI kit's views
 * reach styleable indices, colours, booleans, integers and drawable state attributes through one
 * place. Each member is a compile-time copy of its R value, apart from the styleable array, which
 * is the same array exposed as a field.
 */
package unnamed

import nl.elmeno.tmobile.my.R

// The names the UI kit's views (AppButton, BoxInputField, the button stylers) use for their resources.

object UiStyleables {
    @JvmField val AppButton: IntArray = R.styleable.AppButton
    /**
     * Each index below selects one attribute within AppButton when reading the values a view was
     * styled with.
     */
    const val AppButton_variant = R.styleable.AppButton_variant
    const val AppButton_size = R.styleable.AppButton_size
    const val AppButton_colorBg = R.styleable.AppButton_colorBg
    const val AppButton_colorBorder = R.styleable.AppButton_colorBorder
    const val AppButton_colorProgress = R.styleable.AppButton_colorProgress
    const val AppButton_colorFilterProgress = R.styleable.AppButton_colorFilterProgress
    const val AppButton_colorText = R.styleable.AppButton_colorText
    const val AppButton_disableColor = R.styleable.AppButton_disableColor
    const val AppButton_icon = R.styleable.AppButton_icon
    const val AppButton_text = R.styleable.AppButton_text
    const val AppButton_fullWidth = R.styleable.AppButton_fullWidth
    /**
     * The local name drops the button prefix that the R attribute carries.
     */
    const val AppButton_cornerRadius = R.styleable.AppButton_buttonCornerRadius
}

object UiColors {
    const val button_bg = R.color.button_bg
    const val button_border = R.color.button_border
    const val button_progress = R.color.button_progress
    const val button_text = R.color.button_text
    const val button_disabled = R.color.button_disabled
    const val button_loader = R.color.button_loader
}

object UiBools {
    const val button_color_filter_progress = R.bool.button_color_filter_progress
}

object UiIntegers {
    const val button_corner_radius = R.integer.button_corner_radius
}

object UiAttrs {
    const val state_loading = R.attr.state_loading
    const val state_reveal = R.attr.state_reveal
    const val state_password_hidden = R.attr.state_password_hidden
    const val state_error = R.attr.state_error
    const val state_valid = R.attr.state_valid
}

/** Drawable states the button stylers draw for. */
object ButtonStateAttrs {
    const val rippleState = R.attr.state_ripple
    const val normalState = R.attr.state_normal
}

object StateAttributes {
    const val touched = R.attr.state_touched
    const val selected = R.attr.state_button_selected
}

/** Drawable states of the app's own views. */
object StateIds {
    const val accepted = R.attr.state_accepted
}
