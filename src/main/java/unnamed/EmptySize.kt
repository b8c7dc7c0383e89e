/*
 * Singleton Destination subtype that declares no state or members of its own.
 */
package unnamed

object EmptySize : Destination()
