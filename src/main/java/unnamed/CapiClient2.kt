package unnamed

/**
 * Post, put and path fetch all return an ExpiringRecord wrapped in RxUtils2.
 */
interface CapiClient2 {
    fun post3(
        capiCall: CapiCall,
        data: String,
        headers: Map<String, String>,
    ): RxUtils2<ExpiringRecord>

    fun put3(
        capiCall: CapiCall,
        data: String,
        headers: Map<String, String>,
    ): RxUtils2<ExpiringRecord>

    fun fetchByPath(
        capiCall: CapiCall,
        pathSuffix: String,
    ): RxUtils2<ExpiringRecord>

    fun close()
}
