/*
 * Forwards analytics events and user properties to Firebase Analytics and shortens string values
 * before they are sent. Events pass through sanitizeBundle, which cuts each String value to 100
 * characters inside the given Bundle. User property values are cut to 36 characters.
 * buildItemBundle turns PriceSource objects into item bundles, and listNameFor adds a list name
 * for Product and ProductBundle items. The Firebase instance is fetched during construction and
 * gets the appVersionName property there, so the context must be non-null.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.UUID

class FirebaseAnalyticsTracker(context: Context?) : AnalyticsTracker {
    /**
     * Random UUID string, generated once per tracker instance.
     */
    private val sessionId = createSessionId()
    override var launched: Boolean = false
    private val analytics = FirebaseAnalytics.getInstance(context!!).apply {
        // Set app version as user property
        setUserProperty("appVersionName", "8.4.1")
    }

    override fun logEvent(eventName: String, metadata: Bundle) {
        // The caller's Bundle is changed in place, so its long strings stay shortened after this
        // call.
        analytics.logEvent(eventName, sanitizeBundle(metadata))
    }

    override fun logEvent(eventName: String) {
        logEvent(eventName, Bundle())
    }

    override fun setUserProperty(key: String, value: String?) {
        // A 40-character value is sent as its first 36 characters; values of 36 or fewer, and
        // null, pass unchanged.
        val sanitizedValue = value?.takeIf { it.length > 36 }
            ?.substring(0, 36)
            ?: value

        analytics.setUserProperty(key, sanitizedValue)
    }

    override fun logItem(item: PriceSource, index: Int, category: String, exVat: Boolean) {
        val itemBundle = buildItemBundle(index, item, category, exVat)
        val eventBundle = Bundle().apply {
            putBundle("items", itemBundle)
            listNameFor(item)?.let { putString("item_list_name", it) }
        }
    }

    override fun <T : PriceSource> logItems(items: List<T>, category: String, exVat: Boolean) {
        // mapIndexed counts from 0, so the +1 numbers items 1, 2, 3, and each item passes the
        // index > 0 check in buildItemBundle.
        val itemBundles = items.mapIndexed { index, product ->
            buildItemBundle(index + 1, product, category, exVat)
        }
        val eventBundle = Bundle().apply {
            putParcelableArrayList("items", ArrayList(itemBundles))
            // The list name comes from the first item only; an empty list adds no item_list_name.
            items.firstOrNull()?.let {
                listNameFor(it)?.let { listName -> putString("item_list_name", listName) }
            }
        }
    }

    //ecommerce
    override fun logPurchase(isSuccess: Boolean, paymentType: String?, transactionId: String?) {
        val params = Bundle().apply {
            putString("product_name", paymentType)
            putString("payment_reference", transactionId)
        }

    }

    //end ecommerce

    private fun sanitizeBundle(bundle: Bundle): Bundle {
        // Only String values are replaced, under their existing keys; values of other types are
        // left as they are.
        bundle.keySet().forEach { key ->
            if (bundle[key] is String) {
                bundle.putString(key, truncateValue(bundle.getString(key)))
            }
        }

        return bundle
    }

    /**
     * A 150-character string becomes its first 100 characters; shorter strings come back
     * unchanged.
     */
    private fun truncateValue(value: String?): String = value!!
        .takeIf { it.length > 100 }
        ?.substring(0, 100)
        ?: value

    private fun buildItemBundle(
        index: Int,
        item: PriceSource,
        category: String?,
        exVat: Boolean
    ): Bundle = Bundle().apply {
        putString("item_id", item.description)
        putString("item_name", item.name)
        category?.let { putString("item_category", it) }
        putLong("quantity", 1)
        //price
        putLong("price", item.getPrice(exVat).toLong())
        //final price
        putDouble("value", item.getPrice(true) * 0.01)
        //currency
        putString("currency", "EUR")
        // An index of 0 or below leaves the index key out.
        if (index > 0) {
            //index
            putLong("index", index.toLong())
        }
        //tax
        if (!exVat) {
            // Difference of the two getPrice results, truncated toward zero by toLong.
            putLong("tax", (item.getPrice(true) - item.getPrice(false)).toLong())
        } else {
            putLong("tax", 0)
        }
    }

    /**
     * Returns null for any other PriceSource, and callers then add no item_list_name.
     */
    private fun listNameFor(item: PriceSource): String? {
        if (item is Product) {
            return "products"
        }
        if (item is ProductBundle) {
            return "bundles"
        }

        return null
    }

    //screen view
    private fun putScreenParams(name: String, params: Bundle?, isBottomNav: Boolean) {
        params!!.putString("screen_name", name)
        val origin: String =
            if (isBottomNav) "from_bottom_nav" else "not_from_bottom_nav"
        params.putString("from_bottom_nav", origin)
    }

    fun logScreen(screen: String, params: Bundle?, isBottomNav: Boolean) {
        // An empty screen name skips all work, including sanitizing.
        if (screen.isNotEmpty()) {
            putScreenParams(screen, sanitizeBundle(params ?: Bundle()), isBottomNav)
        }
    }

    override fun trackScreen(screenName: String?, isBottomNav: Boolean) {
        logScreen(screenName!!, Bundle(), isBottomNav)
    }


    private fun createSessionId(): String = UUID.randomUUID().toString()

}
