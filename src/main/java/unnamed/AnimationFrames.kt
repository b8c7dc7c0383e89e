/*
 * Calls sy4.b with onFrame, routing that call through n of the coroutine context's ib3.o element
 * when one is present.
 */
package unnamed

import kotlin.coroutines.coroutineContext

suspend fun <R> withInfiniteAnimationFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
    val infiniteAnimationPolicy = coroutineContext[ib3.o]
    if (infiniteAnimationPolicy == null) {
        return sy4.b(onFrame)
    } else {
        return infiniteAnimationPolicy.n { sy4.b(onFrame) }
    }
}
