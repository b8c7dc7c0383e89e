package unnamed

/**
 * The screen that adds a subscription to the account; origin tells where the user came from.
 */
data class AddSubscription(val origin: Origin) : Destination() {
    enum class Origin { DeepLink }
}
