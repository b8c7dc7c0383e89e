/*
 * Couples a coroutine job with its own channel as an ActorScope, so cancelling the job also
 * cancels the channel.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

private open class ChannelActorCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>
) : ChannelJob<E>(parentContext, channel, initParentJob = true, active = true), ActorScope<E> {

    override val isOpen get() = super.isOpen

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        // The coroutine exception handler runs only when the channel did not take the cause and
        // nobody else handled it.
        if (!channel.cancelWithCause(cause) && !handled) {
            handleCoroutineException(context, cause)
        }
    }

    override fun onCancelChannel(value: UnitObject) {
        channel.cancel()
    }
}
