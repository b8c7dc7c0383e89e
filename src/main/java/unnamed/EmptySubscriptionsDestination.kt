/*
 * Destination that carries one navigation item, and equal items make equal destinations.
 */
package unnamed

data class EmptySubscriptionsDestination(val navigationItem: NavigationItem) : Destination()
