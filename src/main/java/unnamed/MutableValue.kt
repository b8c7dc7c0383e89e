/*
 * Redeclares value from MutableStateRef as a writable var.
 */
package unnamed

interface MutableValue<T> : MutableStateRef<T> {
    override var value: T
}
