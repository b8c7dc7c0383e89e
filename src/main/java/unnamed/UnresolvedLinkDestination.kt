/*
 * Singleton Destination with no members of its own, compared by identity.
 */
package unnamed

object UnresolvedLinkDestination : Destination()
