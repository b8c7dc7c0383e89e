package unnamed

import android.os.Bundle

/**
 * The app's analytics: events, user properties, e-commerce items and screen views, sent to
 * Firebase Analytics by [FirebaseAnalyticsTracker].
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

    /** An e-commerce event that a screen's event logger tracks. */
    sealed class Event {
        /**
         * A finished change of the subscription: the old subscription's price, the changed products
         * and the currency's code.
         */
        class Summary(val value: Float, val items: List<Item>, val currency: String) : Event() {
            /** A changed product: its code and name, price, savings, quantity and whether it sells up or down. */
            class Item(
                val code: String,
                val name: String,
                val price: Float,
                val savings: Float,
                val quantity: Int,
                val direction: Direction,
            )

            enum class Direction {
                UP_SELL,
                DOWN_SELL,
            }

            enum class Currency(private val code: String) {
                EURO("EUR");

                fun code(): String = code
            }
        }
    }
}
