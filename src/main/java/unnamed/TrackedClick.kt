package unnamed

/**
 * Wraps a clickable [item] of a notification: the click is logged as an interaction with [event],
 * then handled as a click on [item].
 */
class TrackedClick(val event: NotificationTracker.Event, val item: Any?)
