/*
 * Destination subclass for daily usage details, carrying an optional DataUnit.
 */
package unnamed

data class DailyUsageDetails(
    val unitType: DataUnit?
) : Destination()
