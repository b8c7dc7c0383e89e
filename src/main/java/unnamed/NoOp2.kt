/*
 * Singleton Destination with no state or behavior of its own.
 */
package unnamed

object NoOp2: Destination()
