/*
 * Represents a maybe-missing value as the shared Absent object or a Present wrapper; of turns null
 * into Absent.
 */
package unnamed

sealed class Optional<out T> {
    companion object {
        fun <T: Any> of(value: T?) = when(value) {
            null -> Absent
            else -> Present(value)
        }
    }

    object Absent: Optional<Nothing>() {
        override fun get(): Nothing? = null
    }

    data class Present<T: Any>(val value: T): Optional<T>() {
        override fun get(): T = value
    }

    abstract fun get() : T?
}
