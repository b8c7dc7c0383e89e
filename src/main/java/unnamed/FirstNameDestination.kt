/*
 * A singleton Destination with no members of its own.
 */
package unnamed

object FirstNameDestination : Destination()
