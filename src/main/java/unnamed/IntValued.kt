/*
 * An Int state reference that also exposes its value through intValue().
 */
package unnamed

interface IntValued : MutableStateRef<Int> {
    fun intValue(): Int
}
