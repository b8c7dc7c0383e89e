package unnamed

import android.content.Context

class CapiClient : CapiResources {
    constructor(
        context: Context,
        config: CapiConfig.LinkPreference?,
        baseUrl: String,
        clientKey: String,
        clientSecret: String,
        token: SubscriptionRecord?,
        disableCapi: RxUtils2<Boolean>?,
        mockInterceptor: MockInterceptor?,
    ) {
        // The order matters here: CapiClient3 wraps capiHttpClientV2, and the manager and cache
        // both take that CapiClient3.
        this.config = config
        capiHttpClientV2 = CapiHttpClient(
            context = context,
            clientKey = clientKey,
            clientSecret = clientSecret,
            token = token,
            disableCapi = disableCapi,
            mockInterceptor = mockInterceptor
        )

        capiHttpClient = CapiClient3(capiHttpClient = capiHttpClientV2, baseUrl = baseUrl, config = config, disableCapi = disableCapi)
        capiManager = CapiManagerImpl(capiHttpClient = capiHttpClient, linkPreference = config)
        capiCache = ApiGateway(capiHttpClient = capiHttpClient, config = config)
    }

    /**
     * This constructor has no link preference, so getClientKey then returns null.
     */
    constructor(
        context: Context,
        baseUrl: String,
        clientKey: String,
        clientSecret: String,
        token: SubscriptionRecord?,
        disableCapi: RxUtils2<Boolean>?,
        mockInterceptor: MockInterceptor?,
    ) : this(context, null, baseUrl, clientKey, clientSecret, token, disableCapi, mockInterceptor)

    private var config: CapiConfig.LinkPreference?

    override val capiCache: CapiCache

    private val capiHttpClient: CapiClient3

    private var capiHttpClientV2: CapiHttpClient

    override val capiManager: CapiManager

    override val isReady: Boolean
        get() = capiHttpClient!!.isProductsEnabled

    override fun getClientKey(): String? {
        // This returns the link id from config, not the clientKey passed to the constructor.
        return config?.getLinkId()
    }

    override fun setToken(accessToken: AccessToken?) {
        capiHttpClient!!.setCallback(accessToken)
    }

    override fun registerListener(listener: CapiResponseProcessor?) {
        capiHttpClient!!.cache.addListener(listener)
    }

    override fun reset() {
        // This only calls cancelAll; the token and listeners set earlier stay in place.
        capiHttpClient!!.cancelAll()
    }

}
