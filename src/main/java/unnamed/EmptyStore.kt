/*
 * Shares one zero-capacity map, cast to whatever element type is requested.
 */
package unnamed

private val EMPTY = LongObjectMap<Any>(0, LongArray(0), arrayOfNulls(0))

fun <T> empty(): LongObjectMap<T> = EMPTY as LongObjectMap<T>
