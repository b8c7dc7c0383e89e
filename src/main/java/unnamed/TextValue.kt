package unnamed

/** Another name the files use for a text that is resolved against a context ([SubscriptionLabel]). */
typealias TextValue = SubscriptionLabel
