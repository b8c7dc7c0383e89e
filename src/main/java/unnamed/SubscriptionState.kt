/*
 * Models which subscription view applies: unavailable, none, a single prepaid subscription, or a
 * dropdown list with an optional active one.
 */
package unnamed

sealed class SubscriptionState {
    object UnavailableState: SubscriptionState()
    
    data class Prepaid(var subscription: Subscription): SubscriptionState()
    
    object NoneState: SubscriptionState()
    
    data class Dropdown(val subscriptions: List<Subscription>, val activeSubscription: Subscription?): SubscriptionState()
}
