/*
 * Abstract lookup from a Class key to a non-null value type, so null is the only way resolve can
 * report no value.
 */
package unnamed

abstract class ClassMap<V : Any> {
    abstract fun resolve(key: Class<*>): V?
}
