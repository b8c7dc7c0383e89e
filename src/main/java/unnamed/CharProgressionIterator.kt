/*
 * Walks character codes from first toward last by step, stopping after the value equal to last; an
 * empty range yields nothing.
 */
package unnamed

import java.util.NoSuchElementException

class CharProgressionIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val last = last.code
    private var nextAvailable = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
    private var next = if (nextAvailable) first.code else this.last

    override fun hasNext(): Boolean = nextAvailable

    override fun nextChar(): Char {
        val value = next
        // E.g. 'a' to 'e' step 2 gives 'a', 'c', 'e'; reaching last clears the flag, and calling
        // again throws.
        if (value == last) {
            if (!nextAvailable) throw NoSuchElementException()
            nextAvailable = false
        } else {
            next += step
        }
        return value.toChar()
    }

}
