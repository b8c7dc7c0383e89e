package unnamed

/**
 * A dialog button: its label, an optional text colour (0 or null keeps the layout's colour) and
 * what a tap does besides closing the dialog.
 */
data class DialogButton(
    val text: SubscriptionLabel?,
    val textColor: Int? = null,
    val onClick: (() -> Unit)? = null
)
