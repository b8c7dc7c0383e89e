package unnamed

/**
 * The host that navigates for a screen's helpers and dialogs: the main activity, handed on as
 * BaseMainFragment.presenter() (every [NavigationHost] is one). The invoice feature opens its
 * messages and the buy dialogs open their follow-up screens through its navigator.
 */
interface Presenter {
    fun navigator(): Navigator
}
