/*
 * A singleton Destination built with a null argument.
 */
package unnamed

object PlaceholderBase : Destination(null)
