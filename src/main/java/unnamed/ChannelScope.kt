/*
 * A coroutine scope that is also a channel and exposes its backing channel.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

interface ChannelScope<E> : CoroutineScope, Channel<E> {

    val channel: Channel<E>
}
