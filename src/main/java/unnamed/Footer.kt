package unnamed

/** The line at the bottom of a dashboard tile, such as the amount left. */
data class Footer(val label: SubscriptionLabel)
