package unnamed

/**
 * A stored user together with the subscription lines linked to it (`linked_subscriptions.user_id`),
 * as the user DAO reads them in one go.
 */
class UserWithSubscriptions(val user: UserAccount, val lines: List<UserAccount.SubscriptionLine>) {

    /** The user with its lines set, which also reselects the line it used last. */
    fun toUserAccount(): UserAccount = user.also { it.lines = lines.toMutableList() }
}
