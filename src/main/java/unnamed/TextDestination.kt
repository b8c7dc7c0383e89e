package unnamed

/**
 * The text web page for msisdn, else for fallbackMsisdn, else for the selected line.
 */
data class TextDestination(val msisdn: String? = null, val fallbackMsisdn: String? = null) : Destination()
