/*
 * Provides a single shared destination instance that carries no data.
 */
package unnamed

object EmptyContent2 : Destination()
