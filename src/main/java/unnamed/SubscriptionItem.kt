package unnamed

/**
 * What the subscription screen shows: its list items, and whether the account has no
 * subscriptions (then the screen opens the empty-subscriptions page instead).
 */
open class SubscriptionItem(
    open val items: List<BindingItem<*, *>> = emptyList(),
    open val isEmpty: Boolean? = null
)

/**
 * A postpaid subscription's page; validTariffSelected is set when the account has no linked
 * subscriptions, which is what the screen reads as isEmpty.
 */
data class SubscriptionResult(
    override val items: List<BindingItem<*, *>> = emptyList(),
    val country: Country? = null,
    val validTariffSelected: Boolean = false
) : SubscriptionItem(items, validTariffSelected)

/** A Thuis subscription's page, with the FUTEC status and whether a handset payment runs. */
data class SubscriptionViewState(
    override val items: List<BindingItem<*, *>> = emptyList(),
    val validTariffSelected: Boolean = false,
    val futecSubscription: Boolean = false,
    val handsetPaymentInProgress: Boolean = false,
    val selectedLinkId: String? = null
) : SubscriptionItem(items, validTariffSelected)

/** The Thuis subscription list and whether it has no linked subscriptions. */
open class ThuisSubscriptionItem(
    open val list: List<BindingItem<*, *>>,
    open val isEmptyLinkedSubscriptions: Boolean
) : SubscriptionItem(list, isEmptyLinkedSubscriptions)
