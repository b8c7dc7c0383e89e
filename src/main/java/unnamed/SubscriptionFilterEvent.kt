package unnamed

/**
 * What the subscription choice on the invoice list sends: the mobile or the home segment, a prepaid
 * subscription (whose screen follows the selection), or the request to open the drop-down of
 * [ShowDropDown.subscriptions] with [ShowDropDown.selected] ticked.
 */
sealed class SubscriptionFilterEvent {
    object Mobile : SubscriptionFilterEvent()

    object Home : SubscriptionFilterEvent()

    data class Prepaid(val subscription: LinkedSubscription) : SubscriptionFilterEvent()

    data class ShowDropDown(
        val subscriptions: List<LinkedSubscription>,
        val selected: LinkedSubscription?
    ) : SubscriptionFilterEvent()
}
