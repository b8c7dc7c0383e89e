/*
 * Wraps an Int as a value class and names constants for 1, 2 and 3.
 */
package unnamed

@JvmInline
value class IntValues(val value: Int) {
    companion object {
        val first: IntValues = IntValues(1)

        val second: IntValues = IntValues(2)

        val third: IntValues = IntValues(3)
    }
}
