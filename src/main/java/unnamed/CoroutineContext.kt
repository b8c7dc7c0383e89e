package unnamed

/**
 * Persistent context for the coroutine. It is an indexed set of [Element] instances.
 * An indexed set is a mix between a set and a map.
 * Every element in this set has a unique [Key].
 */
interface CoroutineContext {
    /**
     * A key of the coroutine context element.
     */
    interface Key<E : Element>

    /**
     * An element of the coroutine context.
     */
    interface Element : CoroutineContext {
        /**
         * A key for this coroutine context element.
         */
        val key: Key<*>

        /**
         * The cast follows from the key's type parameter E naming the element type it stores.
         */
        @Suppress("UNCHECKED_CAST")
        override operator fun <E : Element> get(key: Key<E>): E? =
            if (this.key == key) this as E else null

        /**
         * A single element folds as a context holding just itself.
         */
        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        /**
         * Removing its own key leaves the empty context; any other key leaves it unchanged.
         */
        override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }

    /**
     * Accumulates entries of this context starting with [initial] value and applying [operation]
     * from left to right to current accumulator value and each element of this context.
     *
     * Returns the result of the last operation or [initial] if context is empty.
     *
     * For example, to calculate the number of elements in context:
     *
     * ```
     * val elementsNumber = context.fold(0) { count, element -> count + 1 }
     * ```
     */
    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns the element with the given [key] from this context or `null`.
     */
    operator fun <E : Element> get(key: Key<E>): E?

    /**
     * Returns a [CoroutineContext] containing elements from this context and elements from  other [context].
     * The elements from this context with the same key as in the other one are dropped.
     */
    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // When the new element replaces everything, it becomes the whole context by
                // itself.
                if (removed === EmptyCoroutineContext) element else {
                    // The ContinuationInterceptor is taken out and re-added last, so after every
                    // plus it sits outermost.
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(removed, element) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // For example, interceptor + A leaves nothing else, giving Combined(A,
                        // interceptor).
                        if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                            CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }

    /**
     * Returns a context containing elements from this context, but without an element with
     * the specified [key].
     */
    fun minusKey(key: Key<*>): CoroutineContext
}
