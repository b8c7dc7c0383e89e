/*
 * Wraps OkHttp so that GET, POST and PUT calls become RxJava observables of ExpiringRecord, with
 * status and error handling. Each request passes through the same steps. checkCallAvailable
 * rejects wildcard calls, a disabled client and missing tokens. clientForCall then picks the
 * shared client, or builds one bound to a cellular network found by findNetwork. buildRequest adds
 * headers, and the request is enqueued with a callback that converts the response through
 * ResponseConverter or buildErrorFromResponse. Every in-flight call is kept in activeCalls, so
 * close and the remote disable stream can cancel them. onCallFinished releases requested networks
 * and restores Wi-Fi once no blocking call remains.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.Proxy
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import org.joda.time.DateTimeUtils
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import com.google.firebase.perf.metrics.HttpMetric
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource

/**
 * Its mutable fields (token, disabled, wifiToggled and the two lists) are read by the Rx chains
 * and written from OkHttp callback threads as well as the disable stream.
 */
@SuppressLint("CheckResult")
internal class CapiHttpClient : CapiNetInterface {
    private val appContext: Context
    /**
     * Set to null by buildError on any 401. From then on, checkCallAvailable rejects every call
     * lacking flag 512 until a new token is assigned from outside.
     */
    override var token: SubscriptionRecord? = null
    /**
     * Becomes true only when disableWifi actually turned Wi-Fi off. This lets enableWifi restore a
     * state this client changed, rather than switching Wi-Fi on for the user.
     */
    private var wifiToggled = false

    /**
     * A holder is added before each enqueue and removed in onCallFinished. close cancels every
     * entry. The copy-on-write list lets close and onCallFinished iterate while callbacks on other
     * threads remove entries.
     */
    private val activeCalls = CopyOnWriteArrayList<CallHolder>()
    /**
     * Holds the NetworkAwaiters created by findNetwork. All of them are unregistered and the list
     * cleared when onCallFinished finds no blocking call left.
     */
    private val networkCallbacks = CopyOnWriteArrayList<NetworkAwaiter>()
    /**
     * Shared by every call without flag 65536. Calls with that flag get a fresh client per request
     * from clientForCall.
     */
    private val defaultClient: OkHttpClient
    /**
     * Starts true, so every call is rejected until the disableCapi stream emits false (a null
     * stream counts as one that emits false). It changes only through setDisabled.
     */
    private var disabled = true
    /**
     * clientKey and clientSecret are used only to build the Basic Authorization header for calls
     * with flag 1024.
     */
    private val clientKey: String
    private val clientSecret: String
    private val scheduler: DateReader = DateReaders.dateReader
    /**
     * Turns a successful Response into an ExpiringRecord. All three callbacks use it, and its
     * DateReader comes from the line above.
     */
    private val responseParser: ResponseConverter

    constructor(
        context: Context,
        clientKey: String,
        clientSecret: String,
        token: SubscriptionRecord?,
        disableCapi: Observable<Boolean>?,
        mockInterceptor: MockInterceptor?
    ) {
        responseParser = ResponseConverter(scheduler)
        this.appContext = context.applicationContext
        (disableCapi ?: Observable.just(false)).subscribe(
            { disable: Boolean -> this.setDisabled(disable) }
        )
        // A synchronous disable stream, such as the default Observable.just(false), has already
        // called setDisabled by this point. Property initializers run before this body, so
        // activeCalls already exists when that call's close() iterates it.
        this.token = token
        this.clientKey = clientKey
        this.clientSecret = clientSecret
        this.defaultClient = buildClient(null, mockInterceptor)
    }

    /**
     * Bridges a ConnectivityManager callback to a SingleEmitter, whichever of subscribe and
     * onAvailable happens first. The network is cached in the field, so a later subscribe gets it
     * at once. The delivered flag stops onAvailable from emitting twice to the same subscriber.
     */
    class NetworkAwaiter : ConnectivityManager.NetworkCallback() {
        var subscriber: SingleEmitter<Network>? = null
        var delivered: Boolean = false
        var network: Network? = null

        /**
         * Each subscribe replaces the emitter and resets delivered. This lets DelayedNetworkRetry
         * reuse the same awaiter. For example, the first 1500 ms attempt times out with network
         * still null, the retry subscribes a new emitter, and a later onAvailable delivers to that
         * one.
         */
        fun subscribe(subscriber: SingleEmitter<Network>) {
            this.subscriber = subscriber
            val network = this.network
            if (network != null) {
                delivered = true
                subscriber.onSuccess(network)
            } else {
                delivered = false
            }
        }

        override fun onAvailable(network: Network) {
            this.network = network

            // An emitter disposed by a timeout is skipped. The network is still cached on the line
            // above, so the next subscribe can deliver it.
            if (!delivered && subscriber != null && !subscriber!!.isDisposed()) {
                delivered = true
                subscriber?.onSuccess(network)
            }
        }
    }

    /**
     * Used as the error handler of the first cellular request. Whatever the error, including the
     * 1500 ms timeout, it subscribes again to the same awaiter, turns Wi-Fi off, and waits up to 4
     * more seconds.
     */
    class DelayedNetworkRetry(
        private val networkAwaiter: NetworkAwaiter,
        private val capiClient: CapiHttpClient
    ) : Function<Throwable, SingleSource<out Network>> {
        override fun apply(t: Throwable): SingleSource<out Network> {
            return Single.create<Network> { subscriber ->
                networkAwaiter.subscribe(subscriber)
                // This runs after subscribe, so a network already cached has been emitted by then;
                // Wi-Fi is switched off in either case, and wifiToggled is set only if it was on.
                capiClient.disableWifi()
            }
                .timeout(4L, TimeUnit.SECONDS)
        }

    }

    /**
     * On Q and above, returns the active network at once when it uses cellular, Wi-Fi or ethernet
     * transport. It errors if that transport is seen but the active network is null. Below Q, only
     * a connected mobile network is returned from the scan. Every other case falls through to
     * requesting a cellular network: 1500 ms first, then up to 4 s more with Wi-Fi off, so at most
     * about 5.5 s before the final error.
     */
    @Suppress("DEPRECATION")
    fun findNetwork(context: Context): Single<Network> {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val activeNetwork = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(activeNetwork)
            val activeNetworkRecord = cm.activeNetwork
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                if (activeNetworkRecord != null) {
                    val network = Network.fromNetworkHandle(activeNetworkRecord.getNetworkHandle())
                    if (network != null) {
                        return Single.just(network)
                    }
                }

                return Single.error(CapiError("Could not connect to cellurar network"))
            } else if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                if (activeNetworkRecord != null) {
                    val network = Network.fromNetworkHandle(activeNetworkRecord.getNetworkHandle())
                    if (network != null) {
                        return Single.just(network)
                    }
                }

                return Single.error(CapiError("Could not connect to wifi network"))
            } else if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                if (activeNetworkRecord != null) {
                    val network = Network.fromNetworkHandle(activeNetworkRecord.getNetworkHandle())
                    if (network != null) {
                        return Single.just(network)
                    }
                }

                return Single.error(CapiError("Could not connect to ethernet network"))
            }
        } else {
            // This branch uses the deprecated allNetworks and getNetworkInfo, hence the
            // suppression. Unlike the Q branch, it never returns a Wi-Fi or ethernet network.
            val networks = cm.allNetworks
            for (network in networks) {
                val info = cm.getNetworkInfo(network)

                if (info != null && info.type == ConnectivityManager.TYPE_MOBILE && info.isConnected) {
                    return Single.just(network)
                }
            }
        }

        //else connect to any cellular network
        val networkAwaiter = NetworkAwaiter()
        // Registered here at assembly time, so any later onCallFinished that finds no blocking
        // call will try to unregister it.
        networkCallbacks.add(networkAwaiter)
        return Single
            .create<Network> { subscriber ->
                networkAwaiter.subscribe(subscriber)
                // The awaiter is subscribed before requestNetwork, so an onAvailable arriving
                // immediately still finds an emitter.
                cm.requestNetwork(
                    NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build(),
                    networkAwaiter
                )
            }
            .timeout(1500L, TimeUnit.MILLISECONDS)
            .onErrorResumeNext(DelayedNetworkRetry(networkAwaiter, this))
            .onErrorResumeNext { t: Throwable ->
                if (wifiToggled) enableWifi()
                // Reached when the retry also fails, whether from its 4 s timeout or any other
                // error. Wi-Fi is turned back on first if this client turned it off.
                Single.error(CapiError("Could not connect to 4G"))
            }
    }

    /**
     * Throws instead of returning an error Single. Its callers run inside flatMapObservable
     * mappers, where RxJava turns the exception into onError.
     */
    fun resolveUrl(call: ContentTypeInfo, pathSuffix: String?): String {
        var url = call.resolvePath(pathSuffix)
        if (url == null) throw IllegalStateException("URL for call " + call.name + " may not be null when provided to CapiHttpClient")
        // Only CONNECTION routes get the IP placeholder substituted. Other URLs are returned
        // exactly as resolvePath gave them.
        if (call.primary === ScreenRoute.CONNECTION) {
            url = replaceIpPlaceholder(url)
        }
        return url
    }


    /**
     * Converts the status code and the given or parsed error message into a [CapiError].
     */
    fun buildError(call: ContentTypeInfo, statusCode: Int, errorMessage: String?, serverResponse: String): CapiError {
        var errorMessage = errorMessage
        // Clearing the token here is a side effect of building the error. Any 401 therefore logs
        // the client out for later calls that need a token.
        val require401 = statusCode == 401
        if (require401) {
            token = null
        }
        val forbidden = statusCode == 403
        // notFound is set only for status 0, the code the callers treat as transport-level here,
        // not for 404.
        val notFound = statusCode == 0

        // When a non-empty body parses as JSON, its ErrorMessage replaces the status message
        // passed in. A body that is not JSON is logged and the status message kept.
        if (serverResponse.length > 0) {
            try {
                errorMessage = parseErrorMessage(call, JSONObject(serverResponse))
            } catch (e: JSONException) {
                CrashlyticsLogger.warn(TAG, e.toString())
            }
        }
        // For COMMUNITY routes, a body whose "Content" array is non-empty becomes a
        // CommunityCapiError carrying that array. A body that is not JSON, including an empty one,
        // throws from JSONObject. That returns a plain CapiError with the parse exception as
        // cause.
        if (call.primary == ScreenRoute.COMMUNITY) {
            try {
                val content = JSONObject(serverResponse).optJSONArray("Content")
                if (content != null && content.length() > 0) {
                    return CommunityCapiError(
                        statusCode,
                        errorMessage,
                        Throwable("Server returned status code:" + statusCode),
                        require401,
                        forbidden,
                        notFound,
                        call,
                        content
                    )
                }
            } catch (ex: Exception) {
                return CapiError(statusCode, errorMessage, ex, require401, forbidden, notFound, call)
            }
        }
        // Every other case gets a synthetic Throwable naming the status code as cause, for example
        // "Server returned status code:500".
        try {
            return CapiError(
                statusCode,
                errorMessage,
                Throwable("Server returned status code:" + statusCode),
                require401,
                forbidden,
                notFound,
                call
            )
        } catch (e: Exception) {
            return CapiError(statusCode, errorMessage, e, require401, forbidden, notFound, call)
        }
    }

    /**
     * Reads the whole body as a string and closes the response in finally, so it must be the last
     * use of the response. An IOException while reading is logged, and the error is then built
     * from an empty body and the HTTP status message.
     */
    fun buildErrorFromResponse(call: ContentTypeInfo, apiResponse: Response): CapiError {
        val statusCode: Int = apiResponse.code
        val statusMessage: String? = apiResponse.message
        var serverResponse = ""
        try {
            val errorResponse: ResponseBody? = apiResponse.body
            if (errorResponse != null) {
                val str = errorResponse.string()
                if (str != null) {
                    serverResponse = str
                }
            }
        } catch (e: IOException) {
            CrashlyticsLogger.logError(TAG, e.message, e)
        } finally {
            apiResponse.close()
        }

        return buildError(call, statusCode, statusMessage, serverResponse)
    }

    /**
     * The result comes only from the ErrorMessage field via JsonFields.optString. buildError
     * passes the body's JSONObject here.
     */
    fun parseErrorMessage(call: ContentTypeInfo, errorResponse: JSONObject): String? {
        val errorCode: Int = errorResponse.optInt("ApiErrorCode", 0)
        return JsonFields.optString(errorResponse, "ErrorMessage")
    }

    /**
     * Replaces every occurrence of the URL-encoded placeholder with IpAddresses.current(). A URL
     * without the placeholder comes back unchanged.
     */
    fun replaceIpPlaceholder(url: String): String {
        val ipAddress = IpAddresses.current()
        val urlWithIp = url.replace(
            "%7Bipaddress%7D",
            ipAddress
        )

        return urlWithIp
    }

    /**
     * header() replaces any earlier value. Caller headers therefore override the default
     * User-Agent and Accept, for example {"Accept":"text/plain"} replaces
     * "application/json,<contentType>". The token Authorization set afterwards overrides a
     * caller's Authorization. The flag 1024 lines use addHeader, which appends, so a token header
     * stays alongside the Basic one.
     */
    fun buildRequest(call: ContentTypeInfo, headers: Map<String, String>): Request.Builder {
        val requestBuilder: Request.Builder = Request.Builder()
            .header("User-Agent", CapiUtils.userAgent(appContext))
            .header("Accept", "application/json," + call.contentType)

        for (entry in headers.entries) {
            requestBuilder.header(entry.key, entry.value)
        }

        // Calls with flag 512 never carry the token. checkCallAvailable also lets them run without
        // a token.
        if (!call.hasFlag(512)) {
            val authorizationHeader: String? =
                token?.let { CapiUtils.authorizationHeader(it) }
            if (authorizationHeader != null) {
                requestBuilder.header("Authorization", authorizationHeader)
            }
        }

        if (call.hasFlag(1024)) {
            requestBuilder.addHeader("grant_type", "authorization_code")
            requestBuilder.addHeader(
                "Authorization",
                Credentials.basic(clientKey, clientSecret)
            )
        }
        return requestBuilder
    }

    /**
     * Each emission of the disable stream lands here. true cancels every in-flight call through
     * close; false only lets new calls through checkCallAvailable.
     */
    private fun setDisabled(disable: Boolean) {
        CrashlyticsLogger.logError(
            TAG,
            "setDisabled() called with: disable = [$disable]"
        )
        disabled = disable
        if (disabled) {
            // Cancelled OkHttp calls report through Callback.onFailure with an IOException. Their
            // subscribers therefore receive a CapiError with status -1.
            close()
        }
    }

    /**
     * The chain runs in this order: availability check, client choice, URL building with query
     * parameters, then one enqueued call wrapped in a Single. An exception from resolveUrl or an
     * unparseable URL ends the Observable with an error before any call is registered. The
     * performance metric starts just before enqueue and is stopped in GetCallback.
     */
    override fun get(capiCall: ContentTypeInfo, pathSuffix: String?): Observable<ExpiringRecord> {
        val capiClient = this
        return checkCallAvailable(capiCall)
            .flatMap<OkHttpClient> { checkedCall -> clientForCall(checkedCall) }
            .flatMapObservable<ExpiringRecord> { httpClient ->
                val callName = capiCall.name
                val url = capiClient.resolveUrl(capiCall, pathSuffix)
                CrashlyticsLogger.warn(TAG, "GET $callName $url")
                // Taken before the URL and request are built, so the duration logged in
                // GetCallback also covers building and queueing time.
                val functionStart = DateTimeUtils.currentTimeMillis()

                val requestBuilder =
                    capiClient.buildRequest(capiCall, emptyMap())

                val httpUrl = url.toHttpUrlOrNull()
                if (httpUrl == null) return@flatMapObservable Observable.error<ExpiringRecord>(
                    CapiError("URL $url is not a correct URL")
                )

                val urlBuilder = httpUrl.newBuilder()

                if (capiCall.parameters != null) {
                    for (param in (capiCall.parameters ?: emptyMap()).entries) {
                        urlBuilder.addQueryParameter(param.key, param.value)
                    }
                }
                // One "resourcelabel" parameter is added per label, repeating the key. For
                // example, labels {"a","b"} give ?resourcelabel=a&resourcelabel=b after any
                // regular parameters.
                if (capiCall.keyType != null && capiCall.isEmpty()) {
                    val capiKey = capiCall.keyType
                    val resourceLabels = capiKey?.build() ?: emptySet()
                    for (resourceLabel in resourceLabels) {
                        urlBuilder.addQueryParameter("resourcelabel", resourceLabel)
                    }
                }

                requestBuilder.url(urlBuilder.build())

                val okCall: Call = httpClient.newCall(requestBuilder.build())
                // The blocking flag mirrors flag 65536, the same flag that made clientForCall
                // request a network. onCallFinished keeps network callbacks registered while any
                // such holder is active.
                val callHolder = CallHolder(okCall, callName, capiCall.hasFlag(65536))
                // Registered before enqueue, so close() can cancel the call even before it has
                // started.
                activeCalls.add(callHolder)
                return@flatMapObservable Single.create<ExpiringRecord> { subscriber ->
                    val metric = FirebasePerformance.getInstance().newHttpMetric(url, FirebasePerformance.HttpMethod.GET)
                    metric.start()
                    FirebasePerfOkHttpClient.enqueue(okCall,
                        GetCallback(
                            metric,
                            functionStart,
                            callName,
                            capiClient,
                            callHolder,
                            capiCall,
                            subscriber
                        )
                    )
                }.toObservable()
            }
    }

    /**
     * Finishes a GET. It stops the metric, removes the holder, and completes the subscriber
     * exactly once, with a record or a CapiError.
     */
    class GetCallback(
        private val metric: HttpMetric,
        private val startTime: Long,
        private val callName: String,
        private val capiClient: CapiHttpClient,
        private val holder: CallHolder,
        private val capiCall: ContentTypeInfo,
        private val subscriber: SingleEmitter<ExpiringRecord>
    ) : Callback {
        /**
         * Transport failures and cancellations become a CapiError with status -1 and the notFound
         * flag set. onResponse also routes parse failures here.
         */
        override fun onFailure(call: Call, e: IOException) {
            metric.stop()
            capiClient.onCallFinished(holder)
            subscriber.onError(CapiError(-1, e.message, e, false, false, true, capiCall))
        }

        /**
         * The holder is removed before parsing. A 2xx body is parsed and the response closed in
         * finally. Any other status goes to buildErrorFromResponse, which reads and closes the
         * body itself.
         */
        override fun onResponse(call: Call, response: Response) {
            metric.stop()
            val endTime = DateTimeUtils.currentTimeMillis()
            val duration = endTime - startTime
            CrashlyticsLogger.warn("FT", "GET $callName: Get Call Response " + response.code + " (" + duration + " ms)")
            capiClient.onCallFinished(holder)
            if (response.isSuccessful) {
                try {
                    val expiringRecord: ExpiringRecord = capiClient.responseParser.toNetworkResponse(response)
                    try {
                        val date = expiringRecord.date
                        // Only logs the expiry date. An AssertionError from formatting is recorded
                        // and the record is still delivered.
                        CrashlyticsLogger.traceThrowable(
                            TAG,
                            "GET $callName: Expires " + if (date != null) SimpleDateFormat(
                                "EEE MMM dd HH:mm:ss zzz yyyy",
                                Locale.getDefault()
                            )
                                .format(date) else null
                        )
                    } catch (error: AssertionError) {
                        //crashlytics as we failed to print logs
                        FirebaseCrashlytics.getInstance().recordException(error)
                    }
                    subscriber.onSuccess(expiringRecord)
                } catch (e: IOException) {
                    CrashlyticsLogger.logError(TAG, e.message, e)
                    // This is the second onCallFinished for this holder. Removing an absent
                    // element from the list does nothing, so only the blocking check and cleanup
                    // run again.
                    onFailure(call, e)
                } catch (e: JSONException) {
                    CrashlyticsLogger.logError(TAG, e.message, e)
                    // The JSONException is wrapped so the subscriber receives the same CapiError
                    // shape as a transport failure.
                    onFailure(call, IOException(e))
                } finally {
                    response.close()
                }
            } else {
                subscriber.onError(capiClient.buildErrorFromResponse(capiCall, response))
            }
        }
    }

    /**
     * Only cancels. Holders leave activeCalls when their callbacks run onCallFinished, and the
     * client stays usable for new calls.
     */
    override fun close() {
        for (holder in activeCalls) {
            holder.getCall().cancel()
        }
    }

    /**
     * Applied to the client chosen by clientForCall. It builds a POST whose body is data, typed
     * with capiCall.contentType. Like get, it registers the holder before enqueueing, but records
     * no performance metric.
     */
    class PostFunction(
        private val capiCall: ContentTypeInfo,
        private val capiClient: CapiHttpClient,
        private val headers: Map<String, String>,
        private val data: String
    ) :
        Function<OkHttpClient, ObservableSource<ExpiringRecord>> {
        override fun apply(client: OkHttpClient): ObservableSource<ExpiringRecord> {
            val callName = capiCall.name
            val url = capiClient.resolveUrl(capiCall, null)

            val requestBuilder = capiClient.buildRequest(capiCall, headers).url(url)
            requestBuilder.post(data.toRequestBody(capiCall.contentType.toMediaType()))

            // With flag 4096, each top-level field of the JSON body is also added as a header. For
            // example, {"a":"x","b":"y"} adds headers a: x and b: y. If parsing or a field read
            // fails, the stack trace is printed and the headers already added stay.
            if (capiCall.hasFlag(4096)) {
                try {
                    val jsonObject = JSONObject(data)
                    val keys: Iterator<String> = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = jsonObject.getString(key);
                        requestBuilder.addHeader(key, value)
                    }

                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            CrashlyticsLogger.warn(TAG, "POST $callName $url")
            // The full request body is passed to traceThrowable.
            CrashlyticsLogger.traceThrowable(TAG, "POST $callName >>>>> $data")
            val okCall: Call = client.newCall(requestBuilder.build())
            val callHolder = CallHolder(okCall, callName, capiCall.hasFlag(65536))
            capiClient.activeCalls.add(callHolder)
            return Single.create<ExpiringRecord> { subscriber ->
                FirebasePerfOkHttpClient.enqueue(okCall,
                    PostCallback(
                        capiClient,
                        callHolder,
                        callName,
                        subscriber,
                        capiCall
                    )
                )
            }.toObservable()
        }

        /**
         * Same bookkeeping as GetCallback. A JSONException from parsing reaches the subscriber as
         * the raw exception rather than a CapiError, while an IOException goes through onFailure.
         */
        class PostCallback(
            private val capiClient: CapiHttpClient,
            private val holder: CallHolder,
            private val callName: String,
            private val subscriber: SingleEmitter<ExpiringRecord>,
            private val capiCall: ContentTypeInfo
        ) : Callback {
            override fun onFailure(call: Call, e: IOException) {
                capiClient.onCallFinished(holder)
                subscriber.onError(CapiError(-1, e.message, e, false, false, true, capiCall))
            }

            override fun onResponse(call: Call, response: Response) {
                capiClient.onCallFinished(holder)
                CrashlyticsLogger.warn(TAG, "POST $callName:Post Call Response " + response.code)
                CrashlyticsLogger.traceThrowable(TAG, "POST $callName <<<<< $response")
                if (response.isSuccessful) {
                    try {
                        val record: ExpiringRecord = capiClient.responseParser.toNetworkResponse(response)
                        subscriber.onSuccess(record)
                    } catch (e: IOException) {
                        CrashlyticsLogger.logError(TAG, e.message, e)
                        onFailure(call, e)
                    } catch (e: JSONException) {
                        CrashlyticsLogger.logError(TAG, e.message, e)
                        subscriber.onError(e)
                    } finally {
                        response.close()
                    }
                } else {
                    // buildErrorFromResponse consumes and closes the response, so the finally
                    // above is needed only on the success path.
                    val error = capiClient.buildErrorFromResponse(capiCall, response)
                    subscriber.onError(error)
                }
            }
        }
    }

    /**
     * post and put share one shape: checkCallAvailable, clientForCall, then a Function object that
     * builds and enqueues the request.
     */
    override fun post(capiCall: ContentTypeInfo, data: String, headers: Map<String, String>): Observable<ExpiringRecord> {
        return checkCallAvailable(capiCall)
            .flatMap<OkHttpClient> { checkedCall: ContentTypeInfo -> clientForCall(checkedCall) }
            .flatMapObservable<ExpiringRecord>(PostFunction(capiCall, this, headers, data))
    }


    /**
     * Builds a PUT with data as body in the call's content type. Unlike PostFunction, it never
     * copies body fields into headers.
     */
    class PutFunction(
        private val capiCall: ContentTypeInfo,
        private val capiClient: CapiHttpClient,
        private val headers: Map<String, String>,
        private val data: String
    ) :
        Function<OkHttpClient, ObservableSource<ExpiringRecord>> {
        override fun apply(client: OkHttpClient): ObservableSource<ExpiringRecord> {
            val callName = capiCall.name
            val url = capiClient.resolveUrl(capiCall, null)

            val requestBuilder = capiClient.buildRequest(capiCall, headers).url(url)
            requestBuilder.put(data.toRequestBody(capiCall.contentType.toMediaType()))
            CrashlyticsLogger.warn(TAG, "PUT $callName $url")

            CrashlyticsLogger.traceThrowable(TAG, "PUT $callName >>>>> $data")

            val okCall: Call = client.newCall(requestBuilder.build())
            val callHolder = CallHolder(okCall, callName, capiCall.hasFlag(65536))
            capiClient.activeCalls.add(callHolder)
            return Single.create<ExpiringRecord> { subscriber ->
                FirebasePerfOkHttpClient.enqueue(okCall,
                    PutCallback(
                        capiClient,
                        callHolder,
                        callName,
                        subscriber,
                        capiCall
                    )
                )
            }.toObservable()
        }

        /**
         * Any exception while parsing a 2xx response, not only JSONException, goes to the
         * subscriber as the raw exception.
         */
        class PutCallback(
            private val capiClient: CapiHttpClient,
            private val holder: CallHolder,
            private val callName: String,
            private val subscriber: SingleEmitter<ExpiringRecord>,
            private val capiCall: ContentTypeInfo
        ) : Callback {
            override fun onFailure(call: Call, e: IOException) {
                capiClient.onCallFinished(holder)
                subscriber.onError(CapiError(-1, e.message, e, false, false, true, capiCall))
            }

            override fun onResponse(call: Call, response: Response) {
                capiClient.onCallFinished(holder)
                CrashlyticsLogger.warn(TAG, "PUT $callName:Put Call Response " + response.code)
                CrashlyticsLogger.traceThrowable(TAG, "PUT $callName <<<<< $response")
                if (response.isSuccessful) {
                    try {
                        val record: ExpiringRecord = capiClient.responseParser.toNetworkResponse(response)
                        subscriber.onSuccess(record)
                    } catch (e: Exception) {
                        CrashlyticsLogger.logError(TAG, e.message, e)
                        subscriber.onError(e)
                    } finally {
                        response.close()
                    }
                } else {
                    subscriber.onError(capiClient.buildErrorFromResponse(capiCall, response))
                }
            }
        }
    }

    override fun put(capiCall: ContentTypeInfo, data: String, headers: Map<String, String>): Observable<ExpiringRecord> {
        return checkCallAvailable(capiCall)
            .flatMap<OkHttpClient> { checkedCall -> clientForCall(checkedCall) }
            .flatMapObservable<ExpiringRecord>(PutFunction(capiCall, this, headers, data))
    }


    /**
     * Checks run in a fixed order: wildcard, then disabled, then token. For example, a wildcard
     * call on a disabled client fails with "Call not available". A call with flag 512 passes with
     * a null token.
     */
    private fun checkCallAvailable(call: ContentTypeInfo): Single<ContentTypeInfo> {
        if (call.isWildcard) {
            return Single.error<ContentTypeInfo>(
                CapiError(
                    0,
                    "Call not available: " + call.name,
                    RuntimeException("Call not available: " + call.name),
                    false,
                    false,
                    false,
                    call
                )
            )
        } else if (disabled) {
            return Single.error(CapiError("Capi disabled by remote config"))
        } else if (token == null && !call.hasFlag(512)) {
            return Single.error(CapiError(-1, "Call requires token", null, true))
        }
        return Single.just(call)
    }

    /**
     * Calls without flag 65536 reuse defaultClient. Flagged calls wait for findNetwork and get a
     * new client whose sockets are opened on that network, so a findNetwork error fails the call
     * before any request is built.
     */
    private fun clientForCall(call: ContentTypeInfo): Single<OkHttpClient> {
        if (!call.hasFlag(65536)) {
            return Single.just(defaultClient)
        }

        return findNetwork(appContext).map { network ->
            val socketFactory = network.socketFactory
            buildClient(socketFactory, null)
        }
    }

    /**
     * Each client gets its own CookieManager. Cookies are therefore not shared between
     * defaultClient and per-network clients, or between two per-network clients. Timeouts are 60 s
     * each and the response cache is off.
     */
    private fun buildClient(socketFactory: SocketFactory?, mockInterceptor: MockInterceptor?): OkHttpClient {
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)

        val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(cookieManager))
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
            .cache(null)

        if (socketFactory != null) {
            // NO_PROXY together with the network's socket factory makes connections go straight
            // out through the chosen network.
            clientBuilder.proxy(Proxy.NO_PROXY)
                .socketFactory(socketFactory)
        }

        return clientBuilder.build()
    }


    /**
     * Only switches Wi-Fi off when it is on, and only then marks wifiToggled. A user who already
     * had Wi-Fi off is never switched back on by enableWifi.
     */
    private fun disableWifi() {
        val wifiManager: WifiManager =
            appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (wifiManager.isWifiEnabled) {
            wifiToggled = true
            wifiManager.setWifiEnabled(false)
        }
    }

    private fun enableWifi() {
        val wifiManager: WifiManager =
            appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) {
            wifiManager.setWifiEnabled(true)
        }
        // Cleared even when Wi-Fi was already on, so each toggle is restored at most once.
        wifiToggled = false
    }

    /**
     * Runs from every callback, for blocking and non-blocking calls alike. Suppose blocking calls
     * A and B are active. When A finishes, B still blocks, so the method returns early. When B
     * finishes, every network callback is unregistered and Wi-Fi is restored if this client turned
     * it off.
     */
    fun onCallFinished(holder: CallHolder) {
        activeCalls.remove(holder)

        for (activeHolder in activeCalls) {
            if (activeHolder.isBlocking()) {
                //another blocking networking exists
                return
            }
        }

        //unrequest the network
        val cm = appContext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        for (callback in networkCallbacks) {
            try {
                // unregisterNetworkCallback throws for a callback that was never registered, such
                // as an awaiter whose Single was never subscribed. The exception is recorded so
                // the loop can go on to the rest.
                cm.unregisterNetworkCallback(callback)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("UnregisterNetworkCallback")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        networkCallbacks.clear()

        if (wifiToggled) enableWifi()
    }

    companion object {
        /**
         * Log tag for every CrashlyticsLogger call here, except the response-time line in
         * GetCallback.
         */
        private const val TAG: String = "CapiHttpClient"
    }
}
