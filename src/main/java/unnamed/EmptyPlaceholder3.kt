/*
 * Declares a singleton Destination that carries no data.
 */
package unnamed

object EmptyPlaceholder3 : Destination()
