/*
 * Singleton Destination built with a null argument and no state of its own.
 */
package unnamed

internal object EmptyHolder: Destination(null)
