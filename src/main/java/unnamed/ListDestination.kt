package unnamed

/**
 * The list web page for msisdn.
 */
data class ListDestination(val msisdn: String?) : Destination()
