package unnamed

/**
 * How the authentication screens' information dialog looks: its title, and whether it shows the
 * button row, the action, a subtitle and extra margin.
 */
data class TermsDialogOptions(
    val title: String,
    val showButtonContainer: Boolean = true,
    val showAction: Boolean = false,
    val showSubTitle: Boolean = false,
    val showExtraMargin: Boolean = false
)
