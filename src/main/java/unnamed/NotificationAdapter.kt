/*
 * A singleton factory typed on NotificationItem and NotificationItemView, built on the
 * notificationItem layout.
 */
package unnamed

object NotificationAdapter : BindingViewHolderFactory<NotificationItem, NotificationItemView>(Res.layout.notificationItem) {
}
