package unnamed

/** The change was sent: success tells whether the new products were taken. */
data class ResultEffect(val success: Boolean) : ViewEffect

/**
 * The change needs the customer to confirm it with a code by SMS first: the product codes to send
 * afterwards and what to track for each changed group.
 */
data class VerificationEffect(
    val productCodes: List<String>,
    val trackingItems: List<ProductPurchaseTracking>,
) : ViewEffect

/** The extras details screen is to close without choosing. */
object CloseRequested : ViewEffect

/** The extras details screen is to close with the chosen product kept for its group. */
object ConfirmRequested : ViewEffect
