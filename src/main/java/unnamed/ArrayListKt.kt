/*
 * ArrayList shortcuts for reading, removing and appending at the end; the last-item calls throw on
 * an empty list.
 */
package unnamed

val <T> ArrayList<T>.lastItem: T
    get() = get(size - 1)

fun <T> ArrayList<T>.removeLastItem(): T = removeAt(size - 1)

fun <T> ArrayList<T>.addItem(value: T): Boolean = add(value)
