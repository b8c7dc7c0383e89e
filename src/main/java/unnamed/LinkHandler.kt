package unnamed

/**
 * Follows a link tapped in a web page that the app shows: a link that names one of the app's own
 * screens (as a deep link does) opens that screen through the page's navigator, on the back stack;
 * any other link is left to the web view.
 */
class LinkHandler(private val screen: ScreenContract) {

    /** True when the link opened an app screen; false lets the web view load it. */
    fun handle(url: String): Boolean {
        val destination = DestinationParser().resolve(url, false)
        if (destination == UnresolvedLinkDestination) return false
        screen.navigator.navigate(destination, true, false)
        return true
    }
}
