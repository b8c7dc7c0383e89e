package unnamed

import android.os.Bundle

/**
 * The app's analytics: events, user properties, e-commerce items and screen views, sent to
 * Firebase Analytics by [AnalyticsTracker2].
 */
interface AnalyticsTracker {
    /** Set once the splash screen has started, that is once the app has been launched. */
    var launched: Boolean

    fun logEvent(eventName: String, metadata: Bundle)

    fun logEvent(eventName: String)

    fun setUserProperty(key: String, value: String?)

    fun logItem(item: PriceSource, index: Int, category: String, exVat: Boolean)

    fun <T : PriceSource> logItems(items: List<T>, category: String, exVat: Boolean)

    fun logPurchase(isSuccess: Boolean, paymentType: String?, transactionId: String?)

    fun trackScreen(screenName: String?, isBottomNav: Boolean)

    /** Logs the page view of the screen it was made for. */
    interface PageLogger {
        fun trackPageView()
    }
}
