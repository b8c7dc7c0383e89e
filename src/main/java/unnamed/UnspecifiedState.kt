/*
 * Singleton Destination constructed with null as its only argument.
 */
package unnamed

object UnspecifiedState : Destination(null)
