package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * Wraps a sequence so it can be iterated once only.
 */
internal class ConsumeOnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    // This reference is either the original sequence or null after it has been consumed the first time.
    private val sequence: AtomicReference<Sequence<T>>

    init {
        this.sequence = AtomicReference(sequence)
    }

    override fun iterator(): Iterator<T> {
        // getAndSet checks and clears in one step, so only one caller, on any thread, gets the
        // iterator. Later calls throw.
        val sequence = this.sequence.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")

        return sequence.iterator()
    }
}
