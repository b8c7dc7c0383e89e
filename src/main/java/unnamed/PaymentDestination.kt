package unnamed

/**
 * The payment page for the deep link url it came from (deep link "payment").
 */
data class PaymentDestination(val url: String) : Destination()
