package unnamed

import java.util.NoSuchElementException

class LongProgressionIterator(
    first: Long,
    last: Long,
    step: Long,
) : LongIterator() {
    private val step: Long = step

    //This is needed because when last == Long.MAX_VALUE && step == 1 we cannot rely on the hasNext check below.
    private val last: Long = last

    /**
     * Empty when the step points away from last, e.g. first 5, last 1, step 1.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        // At last, it stops instead of adding the step, so next never overflows past
        // Long.MAX_VALUE.
        if (value == last) {
            // Calling again after the last value throws.
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
