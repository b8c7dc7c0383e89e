package unnamed

/**
 * Result of processing an incoming deep link.
 */
enum class DeeplinkResult(val tag: String) {
    /**
     * Deep link was found.
     */
    FOUND("deeplink_open_request"),

    /**
     * Deep link was not found.
     */
    NOT_FOUND("deeplink_not_found")
}
