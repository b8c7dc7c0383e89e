package unnamed

/**
 * Opens Destinations and deep links. BaseNavigator is the app's implementation.
 */
interface Navigator {
    /**
     * Opens [destination]. With [clearBackStack] (the default), the screen it replaces is kept on the
     * back stack (MainActivity.showFragment), so that back returns to it; the screens pass false
     * where it is not to be returned to.
     */
    fun navigate(destination: Destination, addToBackStack: Boolean = false, clearBackStack: Boolean = true)

    /** Parses destinationUrl into a Destination and opens it. */
    fun navigateToUrl(destinationUrl: String, addToBackStack: Boolean = false)

    /** Opens the app's deep link url, as navigateToUrl does. */
    fun openDeepLink(url: String) = navigateToUrl(url)

    /** Opens destination on top of the current screen, leaving the back stack as it is. */
    fun navigateInline(destination: Destination, addToBackStack: Boolean = false) =
        navigate(destination, addToBackStack, false)

    /** The screens reach this navigator as router, navigation or mainNavigation as well. */
    fun router(): Navigator = this

    val router: Navigator
        get() = this

    fun navigation(): Navigator = this

    fun mainNavigation(): Navigator = this

    fun navigateTo(destination: Destination, addToBackStack: Boolean = false, clearBackStack: Boolean = true) =
        navigate(destination, addToBackStack, clearBackStack)

    /** The screens open a destination as open or openPage as well. */
    fun open(destination: Destination, addToBackStack: Boolean = false, clearBackStack: Boolean = true) =
        navigate(destination, addToBackStack, clearBackStack)

    fun openPage(destination: Destination, addToBackStack: Boolean = false, clearBackStack: Boolean = true) =
        navigate(destination, addToBackStack, clearBackStack)
}
