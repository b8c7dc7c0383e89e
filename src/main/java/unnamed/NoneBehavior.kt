/*
 * A single shared Destination instance that has no state of its own.
 */
package unnamed

internal object NoneBehavior : Destination()
