package unnamed

import android.view.View
import io.reactivex.rxjava3.core.Observable
import nl.elmeno.tmobile.my.activity.MainActivity

/**
 * The app's shared screen parts; [bottomNavigation] is the main screen's bottom bar.
 */
object UiComponents {
    fun bottomNavigation(): BottomNavigation = BottomNavigation()

    /**
     * Draws nothing itself: the main screen builds the bar from [menu]'s items and calls
     * [onItemSelected] when one is tapped.
     */
    class BottomNavigation {
        fun menu(model: Model): Menu = Menu(model)

        fun setVisible(binding: ActivityMainBinding, visible: Boolean) {
            binding.bottomNavigation.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /** Each item opens its root screen, with the back stack cleared. */
        fun onItemSelected(activity: MainActivity, item: NavigationItem) {
            val destination = when (item) {
                NavigationItem.OVERVIEW -> DashboardDestination
                NavigationItem.SUBSCRIPTION -> EmptySize
                NavigationItem.INVOICES -> NullRoute
                NavigationItem.PREPAID_BUY -> PrepaidBuy
                NavigationItem.CHAT, NavigationItem.HELP -> StateHolder.also { it.enabled = true }
                NavigationItem.MORE -> MoreDestination
            }
            activity.navigator.navigate(destination, false, true)
        }
    }

    /**
     * The items of the bar for the session's line: postpaid lines get their subscription and
     * invoices and the chat, prepaid lines topping up and help.
     */
    class Menu(private val model: Model) {
        fun items(showPostpaidMenu: Boolean): Observable<List<NavigationItem?>> =
            Observable.fromCallable {
                if (showPostpaidMenu || !isPrepaid()) {
                    listOf(NavigationItem.OVERVIEW, NavigationItem.SUBSCRIPTION, NavigationItem.INVOICES, NavigationItem.CHAT, NavigationItem.MORE)
                } else {
                    listOf(NavigationItem.OVERVIEW, NavigationItem.PREPAID_BUY, NavigationItem.HELP, NavigationItem.MORE)
                }
            }

        /** The chat's unread messages. */
        fun chatBadgeCount(): Observable<Int> = Observable.fromCallable { ChatState.unreadCount }

        /** True while the line has an open balance to pay; prepaid lines and no session give false. */
        fun hasInvoiceAlert(): Observable<Boolean> {
            val session = model.session
            if (session == null || isPrepaid()) return Observable.just(false)
            return session.getCapi().capiManager.invoicePaymentStatus.get().map { it.openBalance > 0 }
        }

        private fun isPrepaid(): Boolean = model.session?.user?.isPrepaidMobile == true
    }
}
