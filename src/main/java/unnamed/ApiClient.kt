package unnamed

/**
 * A client of the API for one line: the calls that send something ([capiCache]) and the resources
 * that are read ([capiManager]).
 */
interface ApiClient {
    val capiCache: RequestRegistry
    val capiManager: ResourceProvider
    /** The resources that are read, as the CapiResources the client builds. */
    val capiResources: CapiResources
        get() = capiManager as CapiResources
    /** The resources that are read ([capiResources]). */
    val resources: CapiResources
        get() = capiResources
    /** The resources that are read, with the payment documents of the invoice pop-up among them. */
    val data: CapiResources
        get() = capiResources
    /** The kept resources of [capiManager], as the screens read and drop them. */
    fun cache(): ResourceCache = ResourceCache(capiManager)
    /** The calls that change the payment of the invoices, sent through [capiCache]. */
    fun actions(): ApiActions = ApiActions(capiCache)
    /** The payments started through [capiCache]. */
    val payments: Payments
        get() = Payments(capiCache)
    /** False while the products of the line cannot be read. */
    val isReady: Boolean
    /** The link id of the line this client prefers, if any. */
    fun getClientKey(): String?
    /** Sets who is told when a call failed because the token ran out. */
    fun setToken(accessToken: CapiCallback?)
    fun registerListener(listener: CapiListener?)
    /** Cancels every call waiting or in flight. */
    fun reset()
}
