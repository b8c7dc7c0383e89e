package unnamed

typealias SubscriptionChild = ItemHolder

object SubscriptionStateMapper : ItemFactory<UsageStatusViewModel, SubscriptionChild>(
    { subscription, index, singleItem ->
        if (subscription == null) {
            // A null subscription shows a progress placeholder. The index keeps keys distinct when
            // several rows are loading.
            ProgressItem(
                ProgressContent(key = "usage_status$index")
            )
        } else {
            UsageStatusItem("usage_status_view$index", subscription, singleItem)
        }
    }
)
