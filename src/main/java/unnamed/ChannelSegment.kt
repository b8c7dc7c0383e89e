/*
 * Keeps one segment of a buffered channel's cells in a single atomic array, with each cell's
 * element and state stored next to each other. Element writes use lazySet. State changes use plain
 * set, compare-and-set or get-and-set, so concurrent callers can race on a cell's state. When a
 * waiter is cancelled, onCancellation swaps the cell's state, clears the element, reports receiver
 * cancellations to the channel and passes a cancelled sender's element to the channel's
 * undelivered-element handler.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import java.util.concurrent.atomic.AtomicReferenceArray

internal class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, val channel: BufferedChannel<E>?, pointers: Int) : Segment<ChannelSegment<E>>(id, prev, pointers) {
    override val maxSlots: Int get() = BufferedChannelKt.SEGMENT_SIZE
    /**
     * Holds twice SEGMENT_SIZE entries: slot k uses index 2k for its element and 2k+1 for its
     * state, so slot 3 uses indices 6 and 7.
     */
    val data = AtomicReferenceArray<Any?>(BufferedChannelKt.SEGMENT_SIZE * 2)

    /**
     * Throws NullPointerException when the segment was built without a channel.
     */
    fun requireChannel(): BufferedChannel<E> = channel!!

    @Suppress("NOTHING_TO_INLINE")
    inline fun getElement(index: Int) = data[index * 2] as E

    @Suppress("NOTHING_TO_INLINE")
    inline fun setElement(index: Int, value: E) {
        // Element writes go through lazySet, an ordered store without a full volatile fence.
        lazySetRaw(index, value)
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun getState(index: Int): Any? = data[index * 2 + 1]

    @Suppress("NOTHING_TO_INLINE")
    inline fun setState(index: Int, value: Any?) {
        data[index * 2 + 1] = value
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun casState(index: Int, from: Any?, to: Any?) = data.compareAndSet(index * 2 + 1, from, to)

    @Suppress("NOTHING_TO_INLINE")
    inline fun getAndSetState(index: Int, update: Any?): Any? = data.getAndSet(index * 2 + 1, update)

    fun lazySetRaw(index: Int, value: Any?) = data.lazySet(index * 2, value)

    fun clearElement(index: Int) = lazySetRaw(index, null)

    /**
     * Reads the element and then nulls the slot, so the segment no longer holds a reference to it.
     */
    fun takeElement(index: Int): E {
        val result: E = getElement(index)
        clearElement(index)
        return result
    }

    override fun onCancellation(i: Int, cause: Throwable?, context: CoroutineContext) {
        // Indices at or above the segment size denote cancelled senders
        val adjustedIndex = if (i >= BufferedChannelKt.SEGMENT_SIZE) i - BufferedChannelKt.SEGMENT_SIZE else i
        // The element is read before the loop so it can still be passed to the undelivered-element
        // handler after clearElement nulls the slot.
        val element = getElement(adjustedIndex)
        // Retries until a compare-and-set succeeds or a state needs no action. If another thread
        // changes a waiter state first, casState fails and the state is read again.
        while (true) {
            val state = getState(adjustedIndex)
            when {
                state is Waiter || state is WaiterEB -> {
                    // A sender cancellation (i >= SEGMENT_SIZE) installs the value from j(), and a
                    // receiver cancellation installs the value from i().
                    val newState = if (i >= BufferedChannelKt.SEGMENT_SIZE) BufferedChannelKt.j() else BufferedChannelKt.i()
                    if (casState(adjustedIndex, state, newState)) {
                        clearElement(adjustedIndex)
                        // Only a receiver cancellation passes true, which reports the cell's
                        // absolute index to the channel.
                        advanceCounter(adjustedIndex, i < BufferedChannelKt.SEGMENT_SIZE)
                        if (i >= BufferedChannelKt.SEGMENT_SIZE)
                            requireChannel().onUndeliveredElement?.let { callUndeliveredElement(it, element, context) }
                        return
                    }
                }
                // The state already holds one of those values, so the element is cleared and a
                // sender's element is reported, but counters are not advanced again.
                state == BufferedChannelKt.j() || state == BufferedChannelKt.i() -> {
                    clearElement(adjustedIndex)
                    if (i >= BufferedChannelKt.SEGMENT_SIZE)
                        requireChannel().onUndeliveredElement?.let { callUndeliveredElement(it, element, context) }
                    return
                }
                // For these states the loop reads the state again without acting.
                state == BufferedChannelKt.p() || state == BufferedChannelKt.q() -> continue
                // These states end the method without touching the element or the counters.
                state == BufferedChannelKt.f() || state == BufferedChannelKt.d -> return
                state === BufferedChannelKt.z() -> return
                else -> error("unexpected state: $state")
            }
        }
    }

    fun advanceCounter(i: Int, isReceiver: Boolean) {
        if (isReceiver) {
            // The absolute index is id * SEGMENT_SIZE + i. With a SEGMENT_SIZE of 32, slot 5 of
            // segment 2 gives 69.
            requireChannel().onReceiverCancelled(id * BufferedChannelKt.SEGMENT_SIZE + i)
        }
        // Runs for both senders and receivers once the slot's state has been swapped.
        onSlotCleaned()
    }
}
