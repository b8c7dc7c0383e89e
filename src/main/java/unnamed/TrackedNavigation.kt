package unnamed

/** A click on a row that leads to a destination, with what the click is tracked as. */
data class TrackedNavigation(val destination: Destination, val click: ClickTracker.Args)
