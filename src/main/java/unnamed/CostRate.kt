package unnamed

/**
 * What calls or texts abroad cost, received and made, as the rate sheet writes them ("€ 0,25 per
 * minuut"); a missing value is empty.
 */
data class CostRate(
    val incoming: String = "",
    val outgoing: String = ""
)
