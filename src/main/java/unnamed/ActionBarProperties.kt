package unnamed

/**
 * What the Compose top bar ([ActionBar]) shows: a title, an optional subtitle under it, and a back
 * button when [backButton] has an action.
 */
data class ActionBarProperties(
    val title: String? = null,
    val backButton: NavigationIcon? = null,
    val subtitle: String? = null,
)

/** The top bar's back button and what a tap on it does. */
data class NavigationIcon(val onClick: (() -> Unit)? = null)
