package unnamed

/** The action of an in-app notification: a click is tracked as [event] and opens [destination]. */
class NotificationActionItem(val event: NotificationTracker.Event, val destination: Destination)
