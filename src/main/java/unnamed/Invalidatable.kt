/*
 * A functional interface, so a lambda can supply invalidate().
 */
package unnamed

fun interface Invalidatable {
    fun invalidate()
}
