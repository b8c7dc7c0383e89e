package unnamed

/**
 * Creates a channel with the given buffer [capacity], [onBufferOverflow] strategy and optional
 * [onUndeliveredElement] handler.
 *
 * @param capacity either a positive value for the requested channel capacity,
 * or one of the [Channel.CONFLATED], [Channel.BUFFERED], [Channel.UNLIMITED],
 * or [Channel.RENDEZVOUS] constants.
 * @param onBufferOverflow configures an action on buffer overflow.
 * @param onUndeliveredElement installs a handler for undelivered elements.
 */
public fun <E> Channel(
    capacity: Int = Channel.RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): Channel<E> =
    when (capacity) {
        Channel.RENDEZVOUS ->
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                BufferedChannel(0, onUndeliveredElement) // an efficient implementation of rendezvous channel
            else ArrayChannel(1, onBufferOverflow, onUndeliveredElement) // support buffer overflow with buffered channel
        Channel.CONFLATED -> {
            // CONFLATED already implies a capacity of 1 with DROP_OLDEST, so any other overflow
            // policy is rejected, not silently replaced.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ArrayChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement)
        }
        Channel.UNLIMITED -> BufferedChannel(Int.MAX_VALUE, onUndeliveredElement) // ignores onBufferOverflow: it has buffer, but it never overflows
        Channel.BUFFERED -> // uses default capacity with SUSPEND
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY, onUndeliveredElement)
            } else {
                // BUFFERED combined with a drop policy gets capacity 1, not the default capacity.
                ArrayChannel(1, onBufferOverflow, onUndeliveredElement)
            }
        else ->
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                BufferedChannel(capacity, onUndeliveredElement)
            } else {
                ArrayChannel(capacity, onBufferOverflow, onUndeliveredElement)
            }
    }
