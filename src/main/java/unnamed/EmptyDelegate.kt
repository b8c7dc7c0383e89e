/*
 * Single shared Destination instance, constructed with a null argument.
 */
package unnamed

object EmptyDelegate : Destination(null)
