package unnamed

/**
 * Starts this request into a target that also serves as its request listener.
 * Callbacks are run directly on the calling thread.
 */
@Suppress("unused")
fun <ResourceT, TargetAndRequestListenerT> dw6<ResourceT>.attachListener(
    targetAndRequestListener: TargetAndRequestListenerT
) where TargetAndRequestListenerT : o88<ResourceT>, TargetAndRequestListenerT : kw6<ResourceT> {
    // The same object is passed as target and as listener. Callbacks run inline on whichever
    // thread triggers them.
    this.w0(targetAndRequestListener, targetAndRequestListener) { runnable -> runSynchronously(runnable) }
}

val dw6<*>.currentRequest: lw6
    get() = this.r0()

/**
 * Runs the given task immediately on the calling thread.
 */
fun runSynchronously(runnable: Runnable) {
    runnable.run()
}
