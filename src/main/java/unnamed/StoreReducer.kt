package unnamed

/** The texts of the pin screen as the store holds them: the digits entered so far and the hint above them. */
data class StoreReducer(val pinText: SubscriptionLabel, val hintText: SubscriptionLabel?)
