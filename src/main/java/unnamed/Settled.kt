/*
 * Marks an object that can report whether it is ready.
 */
package unnamed

interface Settled {
    val isReady: Boolean
}
