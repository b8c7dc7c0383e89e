package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import org.json.JSONArray

/**
 * Holds all active [ContentTypeInfo]s.
 */
class CapiModel(
    private val baseUrl: String,
    var config: CapiClientFactory.LinkPreference?,
) {

    /**
     * Null means no callbacks; assign through currentListener so stored responses are replayed.
     */
    private var listener: CapiListener? = null

    /** All [ContentTypeInfo]s, keyed by their primary [ScreenRoute]. */
    val calls = mutableMapOf<ScreenRoute, CapiCallImpl>()

    /** All [ExpiringRecord]s. The key is [ContentTypeInfo.primary]. */
    val responses = mutableMapOf<ScreenRoute, ExpiringRecord>()

    /**
     * Returns the call for this particular [ScreenRoute], creating it if needed.
     */
    fun getOrCreateCall(label: ScreenRoute?): CapiCallImpl? {
        if (label == null) return null

        var call = calls[label]
        if (call == null) {
            // A new call that is visible gets its cached response loaded at once, but only while a
            // listener is attached.
            call = CapiCallImpl.create(baseUrl, label) as CapiCallImpl
            calls[label] = call
            if (listener != null && call.isVisible()) {
                listener?.loadCachedResponse(call)?.let { response ->
                    storeResponse(call, response, fromCache = true)
                }
            }
        }
        return call
    }

    /**
     * Returns a resource previously stored in the model, if any.
     */
    fun getCachedResponse(label: ScreenRoute?): ExpiringRecord? = label?.let { responses[it] }

    /**
     * Stores the [response] in the model, and creates linked [ContentTypeInfo]s as needed.
     */
    fun storeResponse(call: CapiCallImpl?, response: ExpiringRecord, fromCache: Boolean) {
        if (call == null) return
        // Linked resources and subscriptions are applied before the response is stored and
        // reported, so the listener already sees the updated urls and availability of the linked
        // calls.
        applyResourceAvailability(call, response.toJson().optJSONArray("Resources"))
        handleLinkedSubscriptions(call, response)
        // A response fetched from the network always replaces the cached response.
        // A response fetched from the cache only replaces the cached response if it's active.
        if (!fromCache || response.isActive()) {
            // Keyed by the primary label, so a later response for the same primary replaces the
            // earlier one.
            responses[call.primary] = response
            if (fromCache) CrashlyticsLogger.debug("CapiModel", "Loaded cached resource ${call.primary}")
        }

        // Don't call listeners for fetched cached responses.
        if (!fromCache && listener != null && call.isVisible()) {
            listener?.onResponseLoaded(call, response)
        }
    }

    var currentListener: CapiListener?
        get() = listener
        set(listener) {
            if (listener != null) {
                // Don't call onLinkedIdChanged as this should be done separately.
                this.listener = null
                listener.onLinkIdChanged(config?.linkId)
                responses.forEach { (label, response) ->
                    val call = getOrCreateCall(label)
                    if (call != null && call.isVisible()) {
                        listener.onResponseLoaded(call, response)
                    }
                }
            }
            // Setting null only detaches; nothing is replayed.
            this.listener = listener
        }

    /**
     * Reads the custom resources list. Calls [CapiCallImpl.parseAvailability] and sets [CapiCallImpl.url] on
     * linked [ContentTypeInfo]s.
     */
    private fun applyResourceAvailability(call: CapiCallImpl, linkedResources: JSONArray?) {
        // A missing array is a no-op, and entries that are not JSON objects are skipped.
        linkedResources?.let {
            (0 until it.length()).forEach { i ->
                val info = it.optJSONObject(i) ?: return@forEach
                val label = info.optString("Label")
                val availability = info.optStringOrNull("Availability")
                val url = info.optStringOrNull("Url")
                // Every call linked to this label gets the same url and availability; a later
                // entry with the same label overwrites them.
                call.findLinkedResources(label)?.forEach {
                    getOrCreateCall(it)?.apply {
                        parseAvailability(availability)
                        this.url = url
                    }
                }
            }
        }
    }

    /**
     * Updates the config and the subscription calls from the active linked subscription.
     */
    private fun handleLinkedSubscriptions(call: CapiCallImpl, response: ExpiringRecord) {
        // Only a LINKED_SUBSCRIPTIONS response changes config or the subscription calls.
        if (call.primary == ScreenRoute.LINKED_SUBSCRIPTIONS) {
            val linkedSubscriptions = LinkedSubscriptions(response, config)
            val active = linkedSubscriptions.activeLinkedSubscription
            // Both calls are created even without an active subscription, so their url and
            // availability are reset rather than left stale.
            val subscription = getOrCreateCall(ScreenRoute.SUBSCRIPTION)
            val thuisSubscriber = getOrCreateCall(ScreenRoute.THUIS_SUBSCRIBER)
            if (active != null) {
                config = CapiClientFactory.LinkPreference.PreferLinkId(active.linkId)
                listener?.onLinkIdChanged(active.linkId)
                subscription?.let {
                    it.url = active.subscriptionResource.url
                    it.availability =
                        if (active.subscriptionResource.isAvailable) CapiCallImpl.Availability.AVAILABLE else CapiCallImpl.Availability.NOT_AVAILABLE
                }
                thuisSubscriber?.let {
                    it.url = active.thuisSubscriberResource.url
                    it.availability =
                        if (active.thuisSubscriberResource.isAvailable) CapiCallImpl.Availability.AVAILABLE else CapiCallImpl.Availability.NOT_AVAILABLE
                }
            } else {
                config = CapiClientFactory.LinkPreference.PreferFavorite(null) // Explicitly disable prefer linkId if no active subscription is present
                listener?.onLinkIdChanged(null)
                subscription?.let {
                    it.url = null
                    it.availability = CapiCallImpl.Availability.NOT_AVAILABLE
                }
                thuisSubscriber?.let {
                    it.url = null
                    it.availability = CapiCallImpl.Availability.NOT_AVAILABLE
                }
            }
        }
    }

    companion object
}
