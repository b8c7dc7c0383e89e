package unnamed

/** Colours that the forgot-password dialogs give their buttons. */
object AppStyles {
    const val secondaryButton = R.color.dialog_button_secondary
}
