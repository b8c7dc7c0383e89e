package unnamed

/**
 * Switches of the app that the remote configuration sets. The screens' own switches (new bundle
 * design, language choice, watch settings, dark mode) have no remote setting of their own and
 * follow [isEnabled].
 */
object FeatureFlags {
    @JvmStatic
    fun isEnabled(): Boolean = DI.injector().createNetworkClient().isAlwaysEnabled

    /** Fixed lines may be linked to the account. */
    @JvmStatic
    fun isLinkedSubscriptionsEnabled(): Boolean = DI.injector().createNetworkClient().linkFixedSubscription

    /** The bundle screens show their new design. */
    @JvmStatic
    fun isNewBundleDesignEnabled(): Boolean = isEnabled()

    /** The switches, for screens that keep them. */
    @JvmStatic
    fun get(): FeatureFlags = this

    /** The app settings offer the choice of language. */
    val isLanguageEnabled: Boolean
        get() = isEnabled()

    /** The app settings show the watch settings. */
    val isWatchEnabled: Boolean
        get() = isEnabled()

    /** The app settings offer the display mode (dark mode). */
    val isDarkModeEnabled: Boolean
        get() = isEnabled()
}
