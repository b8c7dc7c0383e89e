package unnamed

/**
 * Switches of the app that the remote configuration sets.
 */
object FeatureFlags {
    @JvmStatic
    fun isEnabled(): Boolean = DI.injector().createNetworkClient().isAlwaysEnabled

    /** Fixed lines may be linked to the account. */
    @JvmStatic
    fun isLinkedSubscriptionsEnabled(): Boolean = DI.injector().createNetworkClient().linkFixedSubscription

    /** The bundle screens show their new design; it has no remote setting of its own and follows [isEnabled]. */
    @JvmStatic
    fun isNewBundleDesignEnabled(): Boolean = isEnabled()
}
