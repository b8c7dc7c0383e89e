/*
 * Declares a getValue operator, so implementations can serve as delegates for properties declared
 * with by.
 */
package unnamed

interface ReadOnlyProperty<in T, out V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
