package unnamed

import kotlin.reflect.KProperty

/**
 * Also a () -> V, so a holder fits where a supplier function is expected.
 */
interface ValueHolder2<V>
: KProperty<V>, () -> V {

    fun builder(): Builder<V>

    /**
     * Gets the value represented by this holder.
     */
    fun get(): V

    interface Builder<V>
    : KProperty.Getter<V>, () -> V

}
