package unnamed

/**
 * Also a () -> V, so a holder fits where a supplier function is expected.
 */
interface ValueHolder2<V>
: ValueSource<V>, () -> V {

    fun builder(): Builder<V>

    /**
     * Gets the value represented by this holder.
     */
    fun get(): V

    interface Builder<V>
    : ValueSource.Sink<V>, () -> V

}
