/*
 * A shared, stateless Destination; the invoice shortcut navigates here.
 */
package unnamed

object NullRoute : Destination()
