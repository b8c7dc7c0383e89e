/*
 * A single stateless Destination instance with no data of its own.
 */
package unnamed

object NoOp : Destination()
