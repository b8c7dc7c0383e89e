/*
 * Stateless singleton Destination; every reference is the same instance.
 */
package unnamed

object DefaultPlaceholder : Destination()
