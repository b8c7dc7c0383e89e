/*
 * Singleton Destination that adds no members of its own.
 */
package unnamed

internal object DefaultState :
    Destination()
