package unnamed

/** The text colours of dialog buttons, by the role of the button. */
object ButtonStyles {
    const val primary = R.color.dialog_button_primary
}
