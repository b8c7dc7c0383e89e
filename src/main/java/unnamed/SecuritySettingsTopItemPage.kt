/*
 * Declares a stateless singleton Destination with no members of its own.
 */
package unnamed

object SecuritySettingsTopItemPage : Destination()
