package unnamed

/** Builds the invoices screen's choice of subscription, one entry per line in the given order. */
object InvoiceBottomMenuFactory {

    /**
     * A line with an alias shows the alias with its number below; a line without one shows its
     * number only. The entry of [selected] (matched by link id) is marked selected.
     */
    fun create(subscriptions: List<LinkedSubscription>, selected: LinkedSubscription?): List<InvoiceBottomMenuViewModel> =
        subscriptions.map { subscription ->
            val hasAlias = subscription.alias.isNotEmpty()
            InvoiceBottomMenuViewModel(
                title = PlainText(if (hasAlias) subscription.alias else subscription.msisdn),
                subtitle = if (hasAlias) PlainText(subscription.msisdn) else null,
                icon = null,
                isSelected = subscription.linkId == selected?.linkId,
                subscriptionNumber = subscription.msisdn,
                subscription = subscription,
            )
        }
}
