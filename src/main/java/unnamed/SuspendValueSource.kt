/*
 * Combines a value stream with a value holder and redeclares getFresh as returning ValueState.
 */
package unnamed

interface SuspendValueSource<T> : ValueStream<T>, ValueHolder<T> {
    override fun getFresh() : ValueState
}
