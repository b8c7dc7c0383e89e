package unnamed

/**
 * The answer to a sent network scan: the id the backend gave the scan, which a later
 * NetworkScanUpdate names.
 */
class NetworkScanResponse(multiMap: Map<String, List<String>>) {
    /** The first ScanId header, or null when the answer has none. */
    val scanId: String? = multiMap["ScanId"]?.firstOrNull()
}
