/*
 * Lets blocking code send to a channel: each function tries a non-suspending send first, and
 * blocks the thread on a suspending send only if that fails.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking

public fun <E> SendChannel<E>.sendBlocking(element: E) {
	val result = trySend(element)
	if (result.isSuccess)
		return
	runBlocking {
		send(element)
	}
}

@OptIn(InternalCoroutinesApi::class)
public fun <E> SendChannel<E>.trySendBlocking(element: E): ChannelResult<Unit> {
	val result = trySend(element)
	if (result.isSuccess)
		return ChannelResult.success(Unit)
	return runBlocking {
		try {
			send(element)
			ChannelResult.success(Unit)
		} catch (e: Throwable) {
			ChannelResult.closed(e)
		}
	}
}
