package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Makes the per-screen loggers of the component. Each sends to Firebase Analytics with the calling
 * class as screen_class; click and page loggers add the brand.
 */
object AnalyticsLoggers {

    fun itemListener(analytics: FirebaseAnalytics, callingClass: Class<*>?, appType: AppType): ItemListener =
        FirebaseClickTracker(analytics, callingClass ?: Any::class.java, appType)

    /** Clicks go through the item listener, so they are logged as its "click" events. */
    fun clickTracker(analytics: FirebaseAnalytics, callingClass: Class<*>?, appType: AppType): ClickTracker {
        val listener = itemListener(analytics, callingClass, appType)
        return object : ClickTracker {
            override fun track(args: ClickTracker.Args) = when (args) {
                is ClickTracker.Args.Label -> listener.onItemClick(ItemListener.ListItem.Item(args.label))
                is ClickTracker.Args.SectionLabel ->
                    listener.onSectionItemClick(ItemListener.ListItem.ItemWithSection(args.section, args.label))
            }

            override fun trackClick(event: ClickTracker.Event) =
                listener.onItemClick(ItemListener.ListItem.Item(event.label))
        }
    }

    fun eventLogger(analytics: FirebaseAnalytics, callingClass: Class<*>?): EventLogger = object : EventLogger {
        override fun logEvent(eventName: String, params: Bundle) {
            // A copy, so that a shared bundle such as Bundle.EMPTY is left as it is.
            val bundle = Bundle(params).apply {
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, callingClass?.simpleName)
            }
            analytics.logEvent(eventName, bundle)
        }

        override fun trackEvent(eventName: String) = logEvent(eventName, Bundle())

        override fun trackDisplayModeChange(mode: DisplayMode) =
            logEvent("display_mode_change", bundleOf("display_mode" to mode.name.lowercase()))

        /** A finished subscription change is logged as a purchase with its products as items. */
        override fun track(event: AnalyticsTracker.Event) = when (event) {
            is AnalyticsTracker.Event.Summary -> logEvent(
                FirebaseAnalytics.Event.PURCHASE,
                bundleOf(
                    FirebaseAnalytics.Param.VALUE to event.value.toDouble(),
                    FirebaseAnalytics.Param.CURRENCY to event.currency,
                    FirebaseAnalytics.Param.ITEMS to event.items.map { item ->
                        bundleOf(
                            FirebaseAnalytics.Param.ITEM_ID to item.code,
                            FirebaseAnalytics.Param.ITEM_NAME to item.name,
                            FirebaseAnalytics.Param.PRICE to item.price.toDouble(),
                            FirebaseAnalytics.Param.DISCOUNT to item.savings.toDouble(),
                            FirebaseAnalytics.Param.QUANTITY to item.quantity.toLong(),
                            FirebaseAnalytics.Param.ITEM_VARIANT to item.direction.name.lowercase(),
                        )
                    }.toTypedArray(),
                ),
            )
        }
    }

    /** Metrics are events of the calling class too. */
    fun metricsLogger(analytics: FirebaseAnalytics, callingClass: Class<*>?): EventLogger =
        eventLogger(analytics, callingClass)

    fun pageLogger(analytics: FirebaseAnalytics, callingClass: Class<*>?, appType: AppType) =
        object : AnalyticsTracker.PageLogger {
            override fun trackPageView() {
                val screen = callingClass?.simpleName ?: return
                analytics.logEvent(
                    FirebaseAnalytics.Event.SCREEN_VIEW,
                    bundleOf(
                        FirebaseAnalytics.Param.SCREEN_NAME to screen,
                        FirebaseAnalytics.Param.SCREEN_CLASS to screen,
                        "item_brand" to appType.value
                    )
                )
            }
        }

    /** Deep links the navigator opens, with the brand. */
    fun appLogger(analytics: FirebaseAnalytics, appType: AppType): AnalyticsDeepLink = object : AnalyticsDeepLink {
        override fun trackResolved(url: String) = log("deeplink_resolved", url)

        override fun trackUnresolved(url: String) = log("deeplink_unresolved", url)

        private fun log(event: String, url: String) =
            analytics.logEvent(event, bundleOf("url" to url, "item_brand" to appType.value))
    }
}
