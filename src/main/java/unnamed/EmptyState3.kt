/*
 * Declares a single Destination object, constructed with a null argument.
 */
package unnamed

object EmptyState3 : Destination(null)
