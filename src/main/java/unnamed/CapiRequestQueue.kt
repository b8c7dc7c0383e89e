/*
 * Serializes GET requests against a remote API through a pending queue and an active queue, and
 * answers from CapiModel's cache while a cached record is still active. requestResource checks the
 * call's flags, cache and blocked state, merges duplicate requests into one CallRequest, queues a
 * call's parent ahead of it, then calls processQueue, which moves requests to the active queue and
 * starts fetchFromNetwork. Each fetch result removes its request from the active queue, notifies
 * that request's listeners and runs processQueue again. The whole queue is gated by the blocked
 * flag, which the disableCapi stream drives; POST, PUT and parameterized GET go straight to the
 * network interface and bypass the queue.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.LinkedList
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer

/**
 * The disableCapi stream is subscribed in init: each change to true cancels everything queued, and
 * each change to false releases and drains the queue.
 */
@SuppressLint("CheckResult")
class CapiRequestQueue(private val netInterface: CapiNetInterface,
                  baseUrl: String, config: CapiClientFactory.LinkPreference?,
                  disableCapi: Observable<Boolean>?) {

    /**
     * Starts blocked, so nothing leaves pendingQueue until disableCapi emits false and
     * setBlocked(false) drains it. A null disableCapi counts as one that emits false.
     */
    private var blocked = true

    /**
     * Requests waiting to be sent, in arrival order; processQueue only ever takes the head.
     */
    private val pendingQueue: LinkedList<CallRequest> = LinkedList()

    /**
     * Requests whose fetch has started and not yet reported back; a wildcard call at the head of
     * pendingQueue waits until this is empty.
     */
    private val activeQueue: LinkedList<CallRequest> = LinkedList()

    val cache = CapiModel(baseUrl, config)

    var callback: CapiCallback? = null

    /**
     * Cleared when a non-wildcard fetch of any route other than the two product routes fails with
     * a non-forbidden CapiError, and set again by any successful fetch.
     */
    private var generalEnabled: Boolean = true

    /**
     * False after a non-wildcard fetch of the postpaid products route fails with a non-forbidden
     * CapiError, or while a wildcard call of that route is held back in processQueue; true again
     * once a fetch of that route succeeds.
     */
    var productsEnabled: Boolean = true
        private set

    /**
     * Follows the same rules as productsEnabled, but for the available-products route, and has no
     * public getter.
     */
    private var availableProductsEnabled: Boolean = true

    /**
     * With the Observable.just fallback the value arrives synchronously, so setBlocked(false) runs
     * before the constructor finishes, while both queues are still empty.
     */
    init {
        (disableCapi ?: Observable.just(false)).subscribe({
            setBlocked(it)
        })

        CrashlyticsLogger.debug(TAG, "Created with base url " + baseUrl)
    }

    /**
     * Drops every queued and in-flight request and closes the network interface. Pending requests
     * are copied first, so their listeners get a cancellation error only after both queues are
     * empty; listeners of active requests get no notification from here.
     */
    fun cancelAll() {
        CrashlyticsLogger.debug(TAG, "Cancelling all pending requests")

        val dropped = ArrayList(pendingQueue)
        pendingQueue.clear()
        activeQueue.clear()
        netInterface.close()
        dropped.forEach { it.notifyError(CapiError("Request cancelled for call " + it.call.name)) }
    }

    /**
     * Synchronized on this queue. The checks run in this order: unknown label, missing GET flag, a
     * still-active cached record (answered with fromCache = true), a blocked call, then an
     * existing scheduled request for the same call, which only gains the listener. A new request
     * is queued only when all of these pass.
     */
    @Synchronized
    fun requestResource(label: ScreenRoute?, listener: CallListener?) {
        val call = cache.getOrCreateCall(label)

        if (call == null) {
            listener?.onError(CapiError("No call for label " + (label?.name ?: "")))
            return
        }

        // flag 1: GET allowed
        if (!call.hasFlag(1)) {
            CrashlyticsLogger.error(TAG, "GET not allowed for " + call.name)
            listener?.onError(CapiError("Get not allowed for " + call.name))
            return
        }

        CrashlyticsLogger.debug(TAG, "Update resource " + call.name)

        val cachedResponse = cache.getCachedResponse(label)

        if (cachedResponse != null && cachedResponse.isActive()) {
            CrashlyticsLogger.debug(TAG, "Resource cache still valid for " + call.name)
            listener?.onResponse(cachedResponse, true)
            return
        } else if (call.isBlocked()) {
            listener?.onError(CapiError("Call temporarily blocked >> max number of tries reached for call " + call.name))
            return
        }

        val enqueued = findScheduled(call)
        if (enqueued != null) {
            CrashlyticsLogger.debug(TAG, "--RESOURCE update already scheduled for " + call.name + " " + netInterface)
            enqueued.addListener(listener)
            return
        }

        // The parent is requested first with no listener, so it lands in pendingQueue ahead of
        // this call. With neither one cached, pendingQueue becomes [parent, call], unless
        // processQueue has already moved the parent to activeQueue, in which case a wildcard call
        // waits behind it.
        val parent = call.secondary

        if (parent != null) {
            CrashlyticsLogger.debug(TAG, "Update parent resource $parent for ${call.name}")
            requestResource(parent, null)
        }

        CrashlyticsLogger.debug(TAG, "--RESOURCE Adding " + call.name + " to pending request queue " + netInterface)

        // addListener ignores a null listener, so the request is still queued and fetched, but
        // nobody is told its result.
        enqueue(call).addListener(listener)

        processQueue()
    }

    fun enqueue(resource: CapiCallImpl): CallRequest {
        val request = CallRequest(resource)

        pendingQueue.addLast(request)

        return request
    }

    /**
     * Runs a plain GET and delivers the result on the Android main thread. On success it
     * re-enables the flags for that route, stores the record in the cache and passes it on with
     * fromCache = false. On any error it falls back to the record the cache holds for the route,
     * without the isActive check that requestResource applies, and passes that with fromCache =
     * true; only when no record is cached does the listener get the error.
     */
    @SuppressLint("CheckResult")
    fun fetchFromNetwork(call: CapiCallImpl, listener: CallListener?) {
        netInterface.get(call, null).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe({
                // Any success re-enables the general flag, whatever the route.
                generalEnabled = true
                if (call.primary == ScreenRoute.POSTPAID_SUBSCRIPTION_PRODUCTS) {
                    productsEnabled = true
                }

                if (call.primary == ScreenRoute.POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS) {
                    availableProductsEnabled = true
                }

                cache.storeResponse(call, it, false)
                listener?.onResponse(it, false)

            }, {
                // Errors that are not CapiError skip the flag, callback and failure bookkeeping
                // and go straight to the cache fallback.
                if (it is CapiError) {
                    logFailure(call, it)

                    // Forbidden errors and wildcard calls leave all the enable flags untouched.
                    if (!call.isWildcard && !it.isForbidden()) {
                        when (call.primary) {
                            ScreenRoute.POSTPAID_SUBSCRIPTION_PRODUCTS -> productsEnabled = false
                            ScreenRoute.POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS -> availableProductsEnabled = false
                            else -> generalEnabled = false
                        }
                    }

                    if (it.shouldProcessQueue()) {
                        scheduleCallback()
                    }

                    // Only non-recoverable errors are recorded on the call; requestResource
                    // refuses the call for as long as call.isBlocked() is true.
                    if (!it.isRecoverable()) {
                        call.recordFailure()
                    }
                }

                val cachedResponse = cache.getCachedResponse(call.primary)
                if (cachedResponse != null) {
                    CrashlyticsLogger.debug(TAG, "Using cached response for label " + call.primary)
                    listener?.onResponse(cachedResponse, true)
                } else {
                    CrashlyticsLogger.failure(TAG, "No cached response, call [${call.name}] failed")
                    listener?.onError(it)
                }
            })
    }

    /**
     * Active requests are searched before pending ones, and calls are compared with CapiCallImpl's
     * equals.
     */
    fun findScheduled(resource: CapiCallImpl): CallRequest? {
        for (request in activeQueue) {
            if (request.call == resource) return request
        }

        if (pendingQueue.isNotEmpty()) {
            for (request in pendingQueue) {
                if (request.call == resource) return request
            }
        }

        return null
    }

    /**
     * Does not go through the queue, so the result is neither cached nor merged with identical
     * concurrent requests.
     */
    fun getResource(label: ScreenRoute?, pathSuffix: String?): Observable<ExpiringRecord> {
        val resource = cache.getOrCreateCall(label)

        // flag 16: parameterized GET allowed
        if (resource == null || !resource.hasFlag(16)) {
            return Observable.error(IllegalArgumentException("Parameterized GET not allowed for " + label?.name))
        }

        // With UNKNOWN availability, the parent resource is first loaded through the queue, and
        // the GET with pathSuffix runs only after that emits a record. A null parent record
        // completes the stream empty, so the GET never runs.
        if (resource.matchType === CapiCallImpl.Availability.UNKNOWN) {
            return Observable.create<ExpiringRecord>({ emitter -> requestResource(resource.secondary, EmitterCallListener(emitter)) }).
                flatMap { netInterface.get(resource, pathSuffix) }
        } else {
            return netInterface.get(resource, pathSuffix)
        }
    }

    /**
     * Only 403 errors are reported here: the call, its parent's call object when there is one, and
     * a non-fatal exception go to Crashlytics. Other errors are ignored.
     */
    private fun logFailure(call: CapiCallImpl?, e: CapiError) {
        if (e.isForbidden()) {
            val message = "403 >> ${call?.name}"

            FirebaseCrashlytics.getInstance().log("Warning Call $call")
            if (call?.secondary != null) {
                FirebaseCrashlytics.getInstance().log("Warning Parent ${cache.getOrCreateCall(call.secondary)}")
            }

            FirebaseCrashlytics.getInstance().recordException(IllegalStateException(message))
        }
    }

    private fun setBlocked(value: Boolean) {
        CrashlyticsLogger.failure("BLOCK", "CAPI BLOCKED:${value}")

        // Repeats of the current state are logged but otherwise ignored, so a second false does
        // not restart processing and a second true does not cancel again.
        if (blocked == value) {
            return
        }
        CrashlyticsLogger.failure("BLOCK", "CAPI CHANGED BLOCKED:${blocked} -> $value")

        if (value) {
            blocked = true
            cancelAll()
        } else {
            blocked = false
            processQueue()
        }
    }

    /**
     * Starts at most one request per pass and then calls itself again, so one invocation
     * dispatches pending requests until the queue is empty or a wildcard call finds activeQueue
     * non-empty. Each completion calls processQueue again and resumes from there.
     */
    private fun processQueue() {
        if (blocked) {
            CrashlyticsLogger.debug(TAG, "CapiClient is waiting for go or disabled")
            return
        }

        var current: CallRequest? = null

        if (pendingQueue.size > 0) {
            try {
                current = pendingQueue.first
            } catch (e: NoSuchElementException) {
            }
        }

        if (current != null) {
            // A wildcard call is held at the head, which also holds everything behind it, until no
            // request is active; meanwhile the matching product flag reads false.
            if ((activeQueue.size > 0) && current.call.isWildcard) {
                CrashlyticsLogger.debug(TAG, "Next call not yet available: " + current.call.name)
                if (current.call.primary == ScreenRoute.POSTPAID_SUBSCRIPTION_PRODUCTS) {
                    productsEnabled = false
                } else if (current.call.primary == ScreenRoute.POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS) {
                    availableProductsEnabled = false
                }
                return
            }

            // The request moves to activeQueue before the fetch starts, so findScheduled can still
            // merge duplicate requests into it while it is in flight.
            pendingQueue.removeFirst()
            activeQueue.add(current)

            fetchFromNetwork(current.call,
                object : CallListener {
                    override fun onResponse(response: ExpiringRecord?, fromCache: Boolean) {
                        // Removes the captured request, which does nothing if cancelAll already
                        // cleared the active queue; the request's listeners are still notified
                        // afterwards.
                        activeQueue.remove(current)

                        if (response != null) {
                            current.notifySuccess(response, fromCache)
                        }

                        processQueue()
                    }

                    override fun onError(error: Throwable?) {
                        activeQueue.remove(current)

                        current.notifyError(error)

                        processQueue()
                    }
                }
            )

            processQueue()
        } else {
            CrashlyticsLogger.debug(TAG, "Pending request queue empty")
        }
    }

    /**
     * Does nothing when no callback is set; otherwise onReady runs later on the main looper and
     * reads callback again at that moment.
     */
    private fun scheduleCallback() {
        if (callback != null) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post({ callback?.onReady() })
        }
    }

    /**
     * Overwrites the cached record's timestamp when one exists and tells the cache's current
     * listener about the call. A NullPointerException thrown while doing so is logged and
     * swallowed.
     */
    fun touchCache(label: ScreenRoute?, timestamp: Long) {
        val cachedResponse = cache.getCachedResponse(label)

        cachedResponse?.setTimestamp(timestamp)

        if (cache.currentListener != null) {
            try {
                val call = cache.getOrCreateCall(label)

                if (call != null) {
                    cache.currentListener?.onCallTouched(call)
                }
            } catch (e: NullPointerException) {
                CrashlyticsLogger.debugThrowable(TAG, "", e)
            }
        }
    }

    /**
     * Sends the POST directly, outside the queue and the cache; a successful record reaches
     * listener.onResponse with fromCache = false through ResponseConsumer.
     */
    fun post(label: ScreenRoute, json: String, headers: Map<String, String>, listener: CallListener?) {
        val call = cache.getOrCreateCall(label)
        // flag 4: POST allowed
        if (call == null || !call.hasFlag(4)) {
            CrashlyticsLogger.error(TAG, "POST not allowed for ${call?.name ?: label.name}")
            // A refused POST is reported as an error with a null throwable.
            listener?.onError(null)
            return
        }

        if (call != null) {
            netInterface.post(call, json, headers).subscribe(ResponseConsumer(listener),
                {
                    // This is true whenever the error is a CapiError, whatever its status.
                    val success = it is CapiError
                    if (success && (it as CapiError).shouldProcessQueue()) {
                        scheduleCallback()
                    }

                    if (success) {
                        logFailure(call, it as CapiError)
                    }

                    listener?.onError(it)
                })
        }
    }

    /**
     * Follows the same flow as post, but needs flag 2, uses PutResponseConsumer and reports a null
     * body as a CapiError.
     */
    @SuppressLint("CheckResult")
    fun put(label: ScreenRoute?, json: String?, headers: Map<String, String>, listener: CallListener?) {
        val call = cache.getOrCreateCall(label)
        // flag 2: PUT allowed
        if (call == null || !call.hasFlag(2)) {
            CrashlyticsLogger.error(TAG, "PUT not allowed for " + call?.name)
            listener?.onError(null)
            return
        }


        if (call != null && json != null) {
            netInterface.put(call, json, headers).subscribe(PutResponseConsumer(listener),
                {
                    val success = it is CapiError
                    if (success && (it as CapiError).shouldProcessQueue()) {
                        scheduleCallback()
                    }

                    if (success) {
                        logFailure(call, it as CapiError)
                    }

                    listener?.onError(it)
                })
        } else {
            listener?.onError(CapiError("No body for PUT " + call.name))
        }
    }

    class ResponseConsumer(private val listener: CallListener?) : Consumer<ExpiringRecord> {
        override fun accept(it: ExpiringRecord) {
            listener?.onResponse(it, false)
        }
    }

    class PutResponseConsumer(private val listener: CallListener?) : Consumer<ExpiringRecord> {
        override fun accept(it: ExpiringRecord) {
            listener?.onResponse(it, false)
        }
    }

    /**
     * One queued fetch of a call, carrying every listener that asked for that call while the
     * request was pending or active.
     */
    class CallRequest(val call: CapiCallImpl) {
        private var listeners: ArrayList<CallListener>? = null

        /**
         * Null listeners are dropped and a listener already present is not added again, so a
         * caller that asks twice is notified once.
         */
        fun addListener(listener: CallListener?) {
            if (listener == null) return

            CrashlyticsLogger.debug(TAG, "Add listener to request for resource " + call.name)

            if (listeners == null) {
                listeners = ArrayList()
            }

            if (listeners?.contains(listener) != true) {
                listeners?.add(listener)
            }
        }

        fun notifySuccess(response: ExpiringRecord, fromCache: Boolean) {
            listeners?.forEach {
                it.onResponse(response, fromCache)
            }
        }

        fun notifyError(error: Throwable?) {
            listeners?.forEach {
                it.onError(error)
            }
        }
    }

    /**
     * Bridges a queue listener to an Observable emitter, used by getResource to wait for the
     * parent resource.
     */
    class EmitterCallListener(private val emitter: ObservableEmitter<ExpiringRecord>): CallListener {
        override fun onResponse(response: ExpiringRecord?, fromCache: Boolean) {
            if (response != null) {
                emitter.onNext(response)
            }
            // Completes after an optional record, so a null response gives an empty completion.
            emitter.onComplete()
        }

        /**
         * A null error emits nothing, so the stream neither fails nor completes.
         */
        override fun onError(error: Throwable?) {
            if (error != null) {
                emitter.onError(error)
            }
        }
    }

    interface CallListener {
        fun onResponse(response: ExpiringRecord?, fromCache: Boolean)

        fun onError(error: Throwable?)
    }

    companion object {
        private const val TAG = "CapiClient"
    }
}
