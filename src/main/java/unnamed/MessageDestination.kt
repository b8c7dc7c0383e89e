package unnamed

/**
 * The message web page for msisdn, else for the selected line.
 */
data class MessageDestination(val msisdn: String? = null) : Destination()
