package unnamed

/** The invoice list's link to the payment overview; a click opens [PaymentOverviewDestination]. */
object PaymentOverviewItem
