/*
 * Another data-free singleton Destination, told apart from others by identity.
 */
package unnamed

object OfflineState: Destination()
