package unnamed

/** A link of the overview that reports [trackingData] and then opens [destination]. */
data class TrackedLink(val trackingData: ClickTracker.Args, val destination: Destination)

/** A link of the overview that reports the click [clickEvent] and then opens [destination]. */
data class ClickableLink(val clickEvent: ClickTracker.Event, val destination: Destination)
