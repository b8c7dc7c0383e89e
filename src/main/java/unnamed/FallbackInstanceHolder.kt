/*
 * Declares a single shared Destination instance with no added members.
 */
package unnamed

object FallbackInstanceHolder : Destination()
