/*
 * Turns roaming, subscription-change and bundle callbacks into a Firebase Analytics "purchase"
 * event. Each callback only passes its ServiceRequestType to logPurchase. The event carries a
 * fresh transaction id, the calling class's simple name, the value and currency, and one nested
 * bundle per item.
 */
package unnamed

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID
import kotlin.to

internal class PurchaseEventLogger(
    val analytics: FirebaseAnalytics,
    val callingClass: Class<*>,
    val appType: AppType,
) : AnalyticsTracker.Listener {

    override fun onRoaming(args: AnalyticsTracker.Listener.Args) {
        logPurchase(args, ServiceRequestType.ROAMING)
    }

    override fun onSubscriptionChange(args: AnalyticsTracker.Listener.Args) {
        logPurchase(args, ServiceRequestType.SUBSCRIPTION_CHANGE)
    }

    override fun onBundle(args: AnalyticsTracker.Listener.Args) {
        logPurchase(args, ServiceRequestType.BUNDLE)
    }

    // Each call draws a new random UUID, so logging the same args twice records two distinct
    // transactions. Every item gets type.key as its category and appType's brand.
    fun logPurchase(args: AnalyticsTracker.Listener.Args, type: ServiceRequestType) {
        analytics.logEvent(
            "purchase",
            bundleOf(
                "transaction_id" to UUID.randomUUID().toString(),
                "screen_class" to callingClass.simpleName,
                "value" to args.value(),
                "currency" to args.currency(),
                "items" to args.items().map { item ->
                    bundleOf(
                        "item_id" to item.itemId(),
                        "item_name" to item.itemName(),
                        "item_brand" to appType.brand(),
                        "item_category" to type.key,
                        "price" to item.price(),
                        "discount" to item.discount(),
                        "quantity" to item.quantity(),
                    ).apply {
                        // The "bundlecharge" key is added only when the item has a charge;
                        // otherwise the key is absent.
                        item.charge()?.let {
                            putString("bundlecharge", it.text())
                        }
                    }
                }.toTypedArray(),
            )
        )
    }
}
