package unnamed

/**
 * Each call builds a new Exception whose only content is its message.
 */
object TopUpErrors {
    /**
     * Returns a new Exception each call; callers must throw it themselves.
     */
    fun createNoDataBundleStatusError(): Exception {
        return Exception("TOP_UP_NOT_AVAILABLE_NO_DATA_BUNDLE_STATUS")
    }

    /**
     * Creates the exception signalling that top up is not available because there is no data.
     */
    fun createTopUpError(): Exception = Exception("TOP_UP_NOT_AVAILABLE_NO_DATA")
}
