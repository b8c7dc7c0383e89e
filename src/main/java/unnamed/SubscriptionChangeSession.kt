package unnamed

/**
 * A visit to the change screen. Starting one forgets the products that an earlier visit kept
 * for its groups, so the screen opens on the subscription as it is.
 */
object SubscriptionChangeSession {
    fun start() {
        ProductGroupRegistry.clearGroups()
    }
}
