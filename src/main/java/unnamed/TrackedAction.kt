package unnamed

/** A click on a row with its action (a destination or another event, possibly none), tracked as tracking first. */
data class TrackedAction(val action: Any?, val tracking: ClickTracker.Args)
