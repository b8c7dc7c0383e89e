package unnamed

/**
 * A login in progress in LoginHelper: the token it got (subscription), the username it goes by, and
 * the server's account when that could be loaded.
 */
data class UserState(val subscription: SubscriptionRecord, val name: String, val account: Account?)
