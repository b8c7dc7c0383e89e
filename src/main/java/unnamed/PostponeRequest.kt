package unnamed

/**
 * Asks to postpone the payment to [date].
 */
data class PostponeRequest(val date: String)
