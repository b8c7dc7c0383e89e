package unnamed

/**
 * A feature base that is never enabled.
 */
open class DisabledFeatureBase : FeatureBase() {
    /**
     * Always false here, but subclasses can still override it because the class is open.
     */
    override val enabled: Boolean
        get() = false
}
