/*
 * AsyncState case carrying an optional TextResolver message that defaults to null.
 */
package unnamed

data class Loading<out T>(val message: TextResolver? = null) : AsyncState<T>()
