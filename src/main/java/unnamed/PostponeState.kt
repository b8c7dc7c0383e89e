package unnamed

/**
 * The payment postponement screen: the date the payment may be postponed from, and whether it has
 * been postponed.
 */
data class PostponeState(
    val postponed: Boolean = false,
    val postponeFrom: String? = null
)
