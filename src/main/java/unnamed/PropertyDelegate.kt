/*
 * A read-only property delegate that also accepts writes through assign, using the same receiver
 * and property.
 */
package unnamed

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

interface PropertyDelegate<T, V> : ReadOnlyProperty<T, V> {
    override fun getValue(thisRef: T, property: KProperty<*>): V

    fun assign(thisRef: T, property: KProperty<*>, value: V)
}
