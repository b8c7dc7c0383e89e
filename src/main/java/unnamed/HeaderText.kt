package unnamed

/** A text shown in the style of a card's header, such as the title of a payment plan. */
data class HeaderText(val text: SubscriptionLabel)
