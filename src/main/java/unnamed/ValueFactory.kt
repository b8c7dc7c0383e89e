/*
 * Turns an int into a value through TimeUnits.of.
 */
package unnamed

fun createValue(value: Int): AppCompatEditText = TimeUnits.of(value)
