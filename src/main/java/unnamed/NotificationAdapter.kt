package unnamed

/**
 * Singleton factory that binds NotificationItem to NotificationItemView through the notification
 * item layout.
 */
object NotificationAdapter : ItemFactory3<NotificationItem, NotificationItemView>(Res.layout.notificationItem) {
}
