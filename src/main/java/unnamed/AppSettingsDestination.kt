/*
 * Singleton destination with no state, identified only by its type.
 */
package unnamed

object AppSettingsDestination : Destination()
