package unnamed

/**
 * Holds a value together with an optional owner and a list of listeners.
 */
internal class StateHolder2<T> {
    var owner: Invalidatable? = null
    /**
     * Starts as a fresh object, not null, so it differs from any stored value, including null.
     */
    var value: Any? = Any()
    val listeners = mutableListOf<StateListener<T>>()
}
