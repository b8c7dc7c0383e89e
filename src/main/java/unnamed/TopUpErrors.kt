package unnamed

object TopUpErrors {
    /**
     * Returns a new Exception each call; callers must throw it themselves.
     */
    fun createNoDataBundleStatusError(): Exception {
        return Exception("TOP_UP_NOT_AVAILABLE_NO_DATA_BUNDLE_STATUS")
    }
}
