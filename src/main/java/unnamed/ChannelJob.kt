/*
 * Joins a coroutine job with a channel: channel operations are delegated to the wrapped _channel,
 * while cancelling the job cancels that channel and then completes the job's own cancellation,
 * both with the same converted cause.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import java.util.concurrent.CancellationException
import kotlinx.coroutines.JobCancellationException

open class ChannelJob<E>(
    parentContext: CoroutineContext,
    val _channel: Channel<E>,
    initParentJob: Boolean,
    active: Boolean
) : CoroutineBase<Unit>(parentContext, initParentJob, active), Channel<E> by _channel {
    // Cancels the channel first, then the job itself.
    override fun onCancelled(cause: Throwable) {
        val channel_cause = toCancellation(cause)
        _channel.cancel(
            channel_cause
        )
        completeCancel(
            channel_cause
        )
    }

    val channel: Channel<E>
        get() = this

    final override fun cancel(cause: CancellationException?) {
        // Returns early once the job reports cancelled, so a second cancel does not reach the
        // channel again.
        if (isCancelled) return
        // A null cause is replaced by a JobCancellationException that references this job.
        onCancelled(
            cause ?: JobCancellationException(
                get(
                    this@ChannelJob
                ), null, this
            )
        )
    }
}
