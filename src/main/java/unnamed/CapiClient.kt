/*
 * Wraps one HTTP client in a request queue, then builds a resource manager and a request registry
 * on that same queue, so all three share its state. The secondary constructor only adds a null
 * link preference. Token callbacks, listeners, readiness and resets all go to the queue rather
 * than the HTTP client.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable

class CapiClient : ApiClient {
    constructor(
        context: Context,
        config: CapiClientFactory.LinkPreference?,
        baseUrl: String,
        clientKey: String,
        clientSecret: String,
        token: SubscriptionRecord?,
        disableCapi: Observable<Boolean>?,
        mockInterceptor: MockInterceptor?,
    ) {
        // The order matters here: CapiRequestQueue wraps httpClient, and the manager and cache
        // both take that CapiRequestQueue.
        this.config = config
        httpClient = CapiHttpClient(
            context = context,
            clientKey = clientKey,
            clientSecret = clientSecret,
            token = token,
            disableCapi = disableCapi,
            mockInterceptor = mockInterceptor
        )

        // The same disableCapi stream is handed to both the HTTP client and the queue.
        requestQueue = CapiRequestQueue(netInterface = httpClient, baseUrl = baseUrl, config = config, disableCapi = disableCapi)
        capiManager = CapiResources(capi = requestQueue, config = config)
        capiCache = ApiGateway(capi = requestQueue, linkPreference = config)
    }

    constructor(
        context: Context,
        baseUrl: String,
        clientKey: String,
        clientSecret: String,
        token: SubscriptionRecord?,
        disableCapi: Observable<Boolean>?,
        mockInterceptor: MockInterceptor?,
    ) : this(context, null, baseUrl, clientKey, clientSecret, token, disableCapi, mockInterceptor)

    private var config: CapiClientFactory.LinkPreference?

    override val capiCache: RequestRegistry

    private val requestQueue: CapiRequestQueue

    private var httpClient: CapiHttpClient

    override val capiManager: ResourceProvider

    /**
     * Read from the queue on every access rather than stored in this client.
     */
    override val isReady: Boolean
        get() = requestQueue.productsEnabled

    override fun getClientKey(): String? {
        // Returns the preference's link id, not the clientKey given to the constructor, and null
        // whenever no preference was passed, as with the secondary constructor.
        return config?.linkId
    }

    override fun setToken(accessToken: CapiCallback?) {
        requestQueue.callback = accessToken
    }

    override fun registerListener(listener: CapiListener?) {
        requestQueue.cache.currentListener = listener
    }

    override fun reset() {
        // Delegates to the queue's cancelAll; this method clears nothing else in this client.
        requestQueue.cancelAll()
    }

}
