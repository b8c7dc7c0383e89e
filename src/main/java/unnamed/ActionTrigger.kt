/*
 * Base for renderable triggers; triggerRetry invokes retryCallback when set.
 */
package unnamed

abstract class ActionTrigger {
    open var retryCallback: Producer<UnitObject>? = null

    fun triggerRetry() {
        retryCallback?.invoke()
    }

    abstract fun render(target: RenderTarget)
}
