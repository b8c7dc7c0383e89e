package unnamed

/**
 * Each call builds a new Exception whose only content is its message.
 */
object TopUpErrors {
    /**
     * Creates the exception signalling that top up is not available because there is no data.
     */
    fun createTopUpError(): Exception = Exception("TOP_UP_NOT_AVAILABLE_NO_DATA")
}
