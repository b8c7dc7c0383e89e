package unnamed

/**
 * An activity that hands its Navigator to the fragments it hosts.
 */
interface NavigationHost : Presenter {
    val navigator: Navigator

    override fun navigator(): Navigator = navigator
}
