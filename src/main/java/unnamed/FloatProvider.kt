/*
 * getValue never yields a value, because every call throws NullPointerException.
 */
package unnamed

internal class FloatProvider {
    public fun getValue(): Float {
        throw NullPointerException()
    }
}
