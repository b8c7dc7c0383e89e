package unnamed

/**
 * A call whose data travels in request headers; the body stays empty.
 */
class TermsRequest(private val headers: Map<String, String>) {
    fun headers(): Map<String, String> = headers
}
