package unnamed

/** The app's analytics reports beyond page views and clicks. */
object Analytics {
    /**
     * The subscriptions the user sees, reported as user properties; each [update] replaces the
     * earlier report.
     */
    fun interface SubscriptionType {
        fun update(subscriptions: Subscriptions)

        /** The reported subscriptions, one entry per subscription card. */
        data class Subscriptions(val entries: List<Entry>) {
            data class Entry(
                val brand: String,
                val contractType: String,
                val status: String,
                val ratePlan: String,
                val hasNickname: Boolean,
            )
        }

        companion object {
            /** Writes the count and, per field, the entries' values joined by commas to [tracker]. */
            fun reportingTo(tracker: AnalyticsTracker): SubscriptionType = SubscriptionType { subscriptions ->
                val entries = subscriptions.entries
                tracker.setUserProperty("subscription_count", entries.size.toString())
                tracker.setUserProperty("subscription_brands", entries.joinToString(",") { it.brand })
                tracker.setUserProperty("subscription_contract_types", entries.joinToString(",") { it.contractType })
                tracker.setUserProperty("subscription_statuses", entries.joinToString(",") { it.status })
                tracker.setUserProperty("subscription_rate_plans", entries.joinToString(",") { it.ratePlan })
                tracker.setUserProperty("subscription_nicknames", entries.count { it.hasNickname }.toString())
            }
        }
    }
}
