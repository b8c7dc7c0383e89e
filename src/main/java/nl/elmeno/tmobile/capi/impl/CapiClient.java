/*
 * Fetches API resources on demand. It answers from the model's stored response while that response
 * has not expired, and otherwise queues a network fetch. requestResource merges repeated requests
 * for one call into a single Request, queues a parent resource before its child, and refuses calls
 * that keep failing. processQueue moves requests from pending to active and starts their fetches.
 * Each completion removes its request, notifies every listener in order and runs processQueue
 * again. The queues, the failure records and the three availability flags are shared state;
 * CapiImpl reads the flags to report status.
 */
package nl.elmeno.tmobile.capi.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import nl.elmeno.tmobile.capi.impl.core.CapiCallImpl;
import nl.elmeno.tmobile.capi.impl.core.CapiError;
import nl.elmeno.tmobile.capi.impl.core.CapiNetInterface;
import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.capi.impl.core.CapiResponseImpl;
import nl.elmeno.tmobile.capi.net.CapiTokenListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CapiClient {

    /**
     * A call is refused once its failure count reaches this value. The first failure is stored
     * with count 0, so a call is refused after its fourth non-network failure.
     */
    private final static int NR_OF_RETRIES = 3;
    /**
     * The block lasts one minute, counted from the latest failure, not the first.
     */
    private final static int RETRY_TIME_MILLIS = 60000;

    /**
     * Failure record for one label; lastFailure starts at the moment the record is created, i.e.
     * the first failure.
     */
    class FailedCall {

        int count = 0;
        long lastFailure = System.currentTimeMillis();
    }

    /**
     * Set through CapiImpl.setTokenListener; called whenever a fetch error is flagged retryable.
     */
    CapiTokenListener tokenListener = null;
    final CapiModel model;
    final CapiNetInterface net;
    /**
     * Keyed by label. Entries are added only for non-network errors and are removed by
     * requestResource once the last failure is more than a minute old.
     */
    HashMap<CapiResourceLabel, FailedCall> failedCalls = null;

    public CapiClient(CapiNetInterface net, String baseUrl) {
        model = new CapiModel(baseUrl);
        this.net = net;
        failedCalls = new HashMap<>();
    }

    final void notifyTokenListener() {
        if (tokenListener != null) {
            tokenListener.onTokenError();
        }
    }

    /**
     * fromCache is true when the response comes from the model rather than a fresh fetch,
     * including the fallback after a failed fetch.
     */
    public interface RequestListener {

        void onResponse(CapiResponseImpl response, boolean fromCache);

        void onError(Throwable error);
    }

    /**
     * Convenience and utility class to save request listeners for later
     * processing. The listeners are processed when the request has returned,
     * and this is done in the same sequence as the listeners were added.
     *
     */
    static class Request {

        final CapiCallImpl call;
        ArrayList<RequestListener> listeners;

        public Request(CapiCallImpl call) {
            this.call = call;
        }

        /**
         * Null listeners are ignored and the list is created lazily; a listener already present
         * (by equals) is not added twice, so it is notified once per fetch.
         */
        public final void addListener(RequestListener listener) {
            if (listener != null) {
                new StringBuilder("Add listener to request for resource ").append(call.name);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                }

                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    /**
     * Requests wait here in FIFO order until processQueue starts them; activeRequests holds
     * requests whose fetch is under way. Both are guarded by this client's monitor.
     */
    final LinkedList<Request> pendingRequests = new LinkedList<>();
    final LinkedList<Request> activeRequests = new LinkedList<>();

    /**
     * generalAvailable is raised by any successful fetch. It is lowered by a non-timeout error on
     * an available call whose label is not one of the product labels.
     */
    boolean generalAvailable = true;
    /**
     * These two flags cover the two products labels and the available-products label; processQueue
     * also lowers them while such a call is held back.
     */
    boolean productsAvailable = true;
    boolean availableProductsOk = true;

    /**
     * Requests the resource specified by <code>label</code> from the API
     * backend. If the call has a parent resource, that one is requested
     * first.
     *
     * If the call is not allowed, a GET will not be fired and instead (if
     * provided) a RequestListener is notified of the error.
     *
     * If the stored response has not expired yet it is served directly from
     * the model. Any listener will be notified of this.
     *
     * @param label the resource to request
     * @param listener notified of the result, may be null
     */
    public final synchronized void requestResource(CapiResourceLabel label, RequestListener listener) {
        // May create the call and load a cached response into the model as a side effect.
        CapiCallImpl call = model.getCall(label);
        if (call == null) {
            new StringBuilder("No call for label ").append(label);
            return;
        }
        // flag 1: GET allowed
        if (!call.hasFlags(1)) {
            new StringBuilder("GET not allowed for ").append(call.name);
            if (listener != null) {
                // The listener gets a null error here and on the refused path below.
                listener.onError(null);
            }
            return;
        }
        new StringBuilder("Update resource ").append(call.name);
        CapiResponseImpl response = model.getResponse(label);
        boolean cacheExpired = false;
        if (response != null) {
            // A missing expiry counts as expired; an expiry equal to the current instant still
            // counts as valid, since only a negative compare marks it expired.
            if (response.expires == null || response.expires.compareTo(new Date()) < 0) {
                cacheExpired = true;
            }
        }
        // A valid stored response is returned with fromCache true, and no network request is made.
        if (response != null && !cacheExpired) {
            new StringBuilder("Resource cache still valid for ").append(call.name);
            if (listener != null) {
                listener.onResponse(response, true);
            }
        } else {
            boolean serviceIssues = false;
            FailedCall failed = failedCalls.get(call.label);
            // Refused only when both hold. Example: the fourth failure happened at t. A request at
            // t+30s gets onError; a request at t+61s drops the record and fetches again. At
            // exactly t+60000 ms neither test is true, so the fetch goes ahead and the record
            // stays.
            if (failed != null && failed.count >= NR_OF_RETRIES) {
                if (System.currentTimeMillis() < (failed.lastFailure + RETRY_TIME_MILLIS)) {
                    serviceIssues = true;
                }
            }
            if (serviceIssues) {
                if (listener != null) {
                    listener.onError(null);
                }
            } else {
                // Dropping an old record resets the count, so the call again gets the full number
                // of failures before it is refused.
                if (failed != null && (System.currentTimeMillis() > failed.lastFailure + RETRY_TIME_MILLIS)) {
                    failedCalls.remove(call.label);
                }
                // A request already pending or in flight only gains this listener; no second fetch
                // is made for the same call.
                Request request = findRequest(call);
                if (request != null) {
                    new StringBuilder("--RESOURCE update already scheduled for ").append(call.name).append(" ")
                            .append(net.toString());
                    request.addListener(listener);
                } else {
                    CapiResourceLabel parentLabel = call.parentLabel;
                    // The parent is requested first with no listener, re-entering this
                    // synchronized method. It is therefore queued or started ahead of the child
                    // unless a cached response or a refusal answers it.
                    if (parentLabel != null) {
                        new StringBuilder("Update parent resource ").append(parentLabel).append(" for ").append(call.name);
                        requestResource(parentLabel, null);
                    }
                    new StringBuilder("--RESOURCE Adding ").append(call.name).append(" to pending request queue ")
                            .append(net.toString());
                    request = new Request(call);
                    pendingRequests.addLast(request);
                    request.addListener(listener);
                    processQueue();
                }
            }
        }
    }

    private void processQueue() {
        // Starts pending requests from the head of the queue until it is empty or a held-back call
        // stops it.
        while (activeRequests.size() <= Integer.MAX_VALUE && pendingRequests.size() > 0) {
            new StringBuilder("Pending request queue: ").append(pendingRequests.size());
            final Request pending = pendingRequests.getFirst();
            // A call not yet available waits while other requests are active, because their
            // responses may mark it available through CapiModel.storeResponse. Once nothing is
            // active it is sent anyway. The break keeps FIFO order, so later requests wait behind
            // it.
            if (activeRequests.size() > 0 && !pending.call.isAvailable()) {
                new StringBuilder("Next call not yet available: ").append(pending.call.name);
                if (pending.call.label == CapiResourceLabel.POSTPAID_SUBSCRIPTION_PRODUCTS
                        || pending.call.label == CapiResourceLabel.POSTPAID_SUBSCRIPTION_PRODUCTS_V3) {
                    productsAvailable = false;
                } else if (pending.call.label == CapiResourceLabel.POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS) {
                    availableProductsOk = false;
                }
                break;
            } else {
                // The request is moved to active before the fetch starts, so findRequest merges
                // later requests for the same call into it.
                pendingRequests.removeFirst();
                activeRequests.add(pending);

                final CapiCallImpl call = pending.call;
                // Removes the request under the lock, notifies the listeners without holding it,
                // then runs processQueue under the lock. That starts the next request, including
                // one that was held back while this request was active.
                RequestListener callback = new RequestListener() {
                    @Override
                    public final void onResponse(CapiResponseImpl response, boolean fromCache) {
                        synchronized (CapiClient.this) {
                            activeRequests.remove(pending);
                        }
                        if (pending.listeners != null) {
                            for (RequestListener listener : pending.listeners) {
                                listener.onResponse(response, fromCache);
                            }
                        }
                        synchronized (CapiClient.this) {
                            processQueue();
                        }
                    }

                    @Override
                    public final void onError(Throwable error) {
                        synchronized (CapiClient.this) {
                            activeRequests.remove(pending);
                        }
                        if (pending.listeners != null) {
                            for (RequestListener listener : pending.listeners) {
                                listener.onError(error);
                            }
                        }
                        synchronized (CapiClient.this) {
                            processQueue();
                        }
                    }
                };

                net.fetch(call).b(Schedulers.c()).a(AndroidSchedulers.mainThread())
                        .a(new Action1<CapiResponseImpl>() {
                            @Override
                            public final void call(CapiResponseImpl response) {
                                // On success all matching flags are raised. The response is then
                                // stored, which updates linked availability and writes the cache.
                                // Listeners get it with fromCache false.
                                generalAvailable = true;
                                if (call.label == CapiResourceLabel.POSTPAID_SUBSCRIPTION_PRODUCTS
                                        || call.label == CapiResourceLabel.POSTPAID_SUBSCRIPTION_PRODUCTS_V3) {
                                    productsAvailable = true;
                                } else if (call.label == CapiResourceLabel.POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS) {
                                    availableProductsOk = true;
                                }

                                model.storeResponse(model.getCall(call.label), response, false);
                                if (callback != null) {
                                    callback.onResponse(response, false);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public final void call(Throwable error) {
                                // Errors arriving here must be CapiError instances, or these casts
                                // throw. Flags are lowered only when the call was available and
                                // the failure was not a timeout.
                                if (call.isAvailable() && !((CapiError) error).timeout) {
                                    if (call.label == CapiResourceLabel.POSTPAID_SUBSCRIPTION_PRODUCTS
                                            || call.label == CapiResourceLabel.POSTPAID_SUBSCRIPTION_PRODUCTS_V3) {
                                        productsAvailable = false;
                                    } else if (call.label == CapiResourceLabel.POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS) {
                                        availableProductsOk = false;
                                    } else {
                                        generalAvailable = false;
                                    }
                                }
                                if (((CapiError) error).retryable) {
                                    notifyTokenListener();
                                }
                                // Network errors do not count toward the retry limit. The first
                                // counted failure creates a record with count 0, and each later
                                // one increments it and moves lastFailure.
                                if (!((CapiError) error).network) {
                                    synchronized (CapiClient.this) {
                                        if (failedCalls.containsKey(call.label)) {
                                            FailedCall failed = failedCalls.get(call.label);
                                            failed.count++;
                                            failed.lastFailure = System.currentTimeMillis();
                                            failedCalls.put(call.label, failed);
                                        } else {
                                            failedCalls.put(call.label, new FailedCall());
                                        }
                                    }
                                }
                                // After a failure, a stored response, even an expired one, is sent
                                // with fromCache true. Listeners receive the error only when
                                // nothing is stored.
                                CapiResponseImpl response = model.getResponse(call.label);
                                if (response != null) {
                                    if (callback != null) {
                                        callback.onResponse(response, true);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError(error);
                                    }
                                }
                            }
                        });
            }
        }
    }

    // Finds an active or pending request for this call.
    private Request findRequest(CapiCallImpl call) {
        // Compares by identity; this works because CapiModel keeps one call instance per label.
        // Active requests are checked before pending ones.
        for (Request request : activeRequests) {
            if (request.call == call) {
                return request;
            }
        }
        for (Request request : pendingRequests) {
            if (request.call == call) {
                return request;
            }
        }
        return null;
    }
}
