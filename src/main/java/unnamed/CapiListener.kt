package unnamed

/**
 * Told by the [CapiModel] about the responses it stores, so that they can be kept between runs and
 * shown; it also hands back a kept response when a call is first made.
 */
interface CapiListener {
    fun loadCachedResponse(call: CapiCallImpl): ExpiringRecord?
    fun onResponseLoaded(call: CapiCallImpl, response: ExpiringRecord)
    fun onLinkIdChanged(linkId: String?)
    fun onCallTouched(call: CapiCallImpl)
}
