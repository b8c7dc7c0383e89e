/*
 * Reads the first EventId header value as an Int, defaulting to 0 when absent.
 */
package unnamed

class EventIdHeader(multiMap: Map<String, List<String>>) {
    val eventId = Integer.parseInt(multiMap["EventId"]?.get(0) ?: "0")

    companion object {
    }
}
