/*
 * Provides one shared Destination instance constructed with null.
 */
package unnamed

internal object EmptyContext : Destination(null)
