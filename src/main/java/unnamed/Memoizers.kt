/*
 * Wraps the given producer in a new Memo.
 */
package unnamed

fun <T : Any> createCache(defaultFactory: Producer<T>): Memo<T> = Memo(defaultFactory)
