/*
 * Wraps one replaceable ContextElement as a context. Lookups match only the current element's
 * exact key object by identity, and get fails its check for any other key.
 */
package unnamed

/**
 * A context holding a single element that can be replaced.
 */
class ContextElementWrapper(element: ContextElement<*>) : ContextElementBase(null) {
    @JvmField
    var element: ContextElement<*> = element

    override fun contains(key: ContextKey<*>): Boolean = key === this.element.key

    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(key: ContextKey<T>): T {
        check(key === this.element.key)
        return element.value as T
    }

    fun setElement(element: ContextElement<*>) {
        this.element = element
    }
}
