package unnamed

typealias SubscriptionChild = UsageStatusItemBinding

/** Creates the usage status rows ([UsageStatusViewModel]) from layout item_usage_status. */
object SubscriptionStateMapper : ItemFactory<UsageStatusViewModel, SubscriptionChild>(
    R.layout.item_usage_status
)
