/*
 * A singleton Destination for invoice settings that adds no members.
 */
package unnamed

object InvoiceSettingsDestination : Destination()
