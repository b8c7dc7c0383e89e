/*
 * Names a destination for blocked settings, with an optional msisdn.
 */
package unnamed

data class SettingsBlocked(val msisdn: String? = null) : Destination()
