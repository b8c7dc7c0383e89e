package unnamed

/**
 * Keeps the responses of one user's API client in [cache], under the line the client reads
 * ([linkId]), and hands a kept response back when the client first makes a call.
 */
class CapiRequest(private val cache: SubscriptionCache, private val userId: Int, private var linkId: String?) : CapiListener {

    override fun loadCachedResponse(call: CapiCallImpl): ExpiringRecord? = cache.load(userId, linkId, call.name)

    override fun onResponseLoaded(call: CapiCallImpl, response: ExpiringRecord) = cache.store(userId, linkId, call.name, response)

    override fun onLinkIdChanged(linkId: String?) {
        this.linkId = linkId
    }

    /** The kept copy of a touched call no longer has the response's time, so it is dropped. */
    override fun onCallTouched(call: CapiCallImpl) = cache.remove(userId, linkId, call.name)
}
