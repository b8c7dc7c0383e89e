/*
 * Provides a single Destination instance that carries no data of its own.
 */
package unnamed

object NoDestination : Destination()
