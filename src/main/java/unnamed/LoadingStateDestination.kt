/*
 * A destination with no data, one shared instance, visible only within this module.
 */
package unnamed

internal object LoadingStateDestination : Destination()
