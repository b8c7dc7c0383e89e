package unnamed

/**
 * One line in the invoices screen's choice of subscription: its name, its number under it when
 * the name is an alias, and whether it is the line whose invoices are shown.
 */
class InvoiceBottomMenuViewModel(
    val title: TextSource,
    val subtitle: TextSource?,
    val icon: Int?,
    val isSelected: Boolean,
    val subscriptionNumber: String,
    val subscription: LinkedSubscription,
)
