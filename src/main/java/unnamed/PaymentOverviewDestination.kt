package unnamed

/** The overview of the payments made for the account's invoices. */
object PaymentOverviewDestination : Destination()
