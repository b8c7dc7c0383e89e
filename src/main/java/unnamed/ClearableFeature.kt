package unnamed

/**
 * A step of a flow whose subscriptions its parent ends, by [clear], when the flow's view model is
 * cleared.
 */
interface ClearableFeature {
    fun clear()
}
