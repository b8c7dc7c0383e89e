/*
 * Singleton Destination with no fields; every reference is the same instance.
 */
package unnamed

object NoneState2: Destination()
