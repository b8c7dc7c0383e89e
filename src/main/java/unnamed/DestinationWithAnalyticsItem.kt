/*
 * Pairs a Destination with ClickTracker.Args; as a data class, it compares by value.
 */
package unnamed

data class DestinationWithAnalyticsItem(
      val destination: Destination,
      val analyticsArgs: ClickTracker.Args,
)
