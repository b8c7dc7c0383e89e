package unnamed

/**
 * An activity that hands its Navigator to the fragments it hosts.
 */
interface NavigationHost {
    val navigator: Navigator

    fun navigator(): Navigator = navigator
}
