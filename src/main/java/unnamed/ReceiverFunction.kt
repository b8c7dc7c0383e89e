package unnamed

/**
 * Also a (D, E) -> V function type, so instances can be called directly.
 */
interface ReceiverFunction<D, E, out V> : ReceiverBase<V>, (D, E) -> V {
    /**
     * Evaluates with the receivers [receiver1] and [receiver2].
     */
    fun evaluate(receiver1: D, receiver2: E): V

    interface Builder<D, E, out V> : ReceiverBase.Builder<V>, (D, E) -> V

    fun builder(): Builder<D, E, V>
}
