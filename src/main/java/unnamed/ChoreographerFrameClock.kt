/*
 * Suspends until the next frame of the given Choreographer, then resumes with onFrame's result for
 * that frame time. It takes a j from the constructor, or else from the coroutine's interceptor. If
 * B0() on that j matches this choreographer, the callback is registered through it; otherwise it
 * is posted straight to the choreographer. Cancellation removes the callback by the same route.
 */
package unnamed

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.platform.j
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.suspendCancellableCoroutine

class ChoreographerFrameClock(
    val choreographer: Choreographer,
    private val dispatcher: j?
) : MonotonicFrameClock {

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R =
        suspendCancellableCoroutine { co ->
            val postFrameCallback = dispatcher ?: co.context[ContinuationInterceptor] as? j
            val callback = Choreographer.FrameCallback { frameTimeNanos ->
                co.resumeWith(runCatching { onFrame(frameTimeNanos) })
            }

            if (postFrameCallback != null &&
                postFrameCallback.B0() == choreographer
            ) {
                postFrameCallback.G0(callback)
                co.invokeOnCancellation { postFrameCallback.H0(callback) }
            } else {
                choreographer.postFrameCallback(callback)
                co.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
            }
        }
}
