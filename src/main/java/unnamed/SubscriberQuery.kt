package unnamed

/**
 * A call whose data travels in request headers; the body stays empty.
 */
class SubscriberQuery(private val headers: Map<String, String>) {
    fun headers(): Map<String, String> = headers

    companion object {
        /** The subscriber's changed first name, sent as the "FirstName" header. */
        fun firstName(name: String): SubscriberQuery = SubscriberQuery(mapOf("FirstName" to name))
    }
}
