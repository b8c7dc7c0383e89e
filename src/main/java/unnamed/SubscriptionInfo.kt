package unnamed

/**
 * What the subscription screens show of one postpaid line, gathered from its resources: the
 * subscription, its products, contract and handset agreement, the account's postpaid
 * subscriptions and the linked subscription that is active.
 */
data class SubscriptionInfo(
    val postpaidSubscription: PostpaidSubscription?,
    val products: SubscriptionProducts?,
    val postpaidSubscriptions: PostpaidSubscriptions? = null,
    val handsetAgreement: HandsetAgreement? = null,
    val isSakelijk: Boolean = false,
    val contract: Contract? = null,
    /** The account has no linked subscriptions. */
    val isEmpty: Boolean = false,
    val selectedLinkedSubscription: LinkedSubscription? = null,
) {
    /** The visitor key for externals of the selected linked line; empty without one. */
    val identifier: String
        get() = selectedLinkedSubscription?.visitorKeyForExternals.orEmpty()
}
