/*
 * Declares a single shared Destination instance with no state of its own.
 */
package unnamed

object EmptyRoute : Destination()
