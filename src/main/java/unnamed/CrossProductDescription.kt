package unnamed

/**
 * What a product group header's more-info button reports: the group's description (title), the
 * text around it, the group's name and the group's tracked name.
 */
data class CrossProductDescription(
    val title: SubscriptionLabel,
    val context: SubscriptionLabel,
    val groupTitle: SubscriptionLabel,
    val subscriptionGroup: String,
)
