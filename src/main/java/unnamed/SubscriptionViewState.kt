package unnamed

/**
 * The ViewState of the ThuisSubscription screen.
 * @param list the subscription items.
 * @param isEmptyLinkedSubscriptions if there are no linked subscriptions.
 * @param isFutecSubscription if has a FUTEC subscription.
 * @param showAll if all subscriptions would be included.
 */
data class ThuisSubscriptionViewState(
    override val list: List<BindingItem<*, *>> = emptyList(),
    override val isEmptyLinkedSubscriptions: Boolean = false,
    val isFutecSubscription: Boolean = false,
    var showAll: Boolean = false
) : ThuisSubscriptionItem(list, isEmptyLinkedSubscriptions)
