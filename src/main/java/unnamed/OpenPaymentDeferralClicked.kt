package unnamed

/** What the open payment deferral row sends when its button is tapped. */
object OpenPaymentDeferralClicked
