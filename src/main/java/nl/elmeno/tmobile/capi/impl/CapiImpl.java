/*
 * Builds the HTTP client, a CapiClient over it, and resource and action objects that share that
 * one client, then exposes the client's state. Error and timing listeners go to the HTTP client;
 * the token listener goes to CapiClient. setCache copies responses already held into the new
 * cache. The status methods read CapiClient's availability flags.
 */
package nl.elmeno.tmobile.capi.impl;

import android.content.Context;

import java.util.Date;
import java.util.Map;

import nl.elmeno.tmobile.capi.impl.core.CapiCallImpl;
import nl.elmeno.tmobile.capi.impl.core.CapiHttpClientV2;
import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.capi.impl.core.CapiResponseImpl;
import nl.elmeno.tmobile.capi.net.CapiActions;
import nl.elmeno.tmobile.capi.net.CapiCache;
import nl.elmeno.tmobile.capi.net.CapiErrorListener;
import nl.elmeno.tmobile.capi.net.CapiInterface;
import nl.elmeno.tmobile.capi.net.CapiResources;
import nl.elmeno.tmobile.capi.net.CapiTimingListener;
import nl.elmeno.tmobile.capi.net.CapiToken;
import nl.elmeno.tmobile.capi.net.CapiTokenListener;

public class CapiImpl implements CapiInterface {

    private CapiHttpClientV2 httpClient = null;
    private final CapiClient client;
    private final CapiResourcesImpl resources;
    private final CapiActionsImpl actions;

    public CapiImpl(Context context, String baseUrl, CapiToken capiToken) {
        httpClient = new CapiHttpClientV2(context, capiToken);
        client = new CapiClient(httpClient, baseUrl);
        resources = new CapiResourcesImpl(client);
        actions = new CapiActionsImpl(client);
    }

    @Override
    public final CapiResources getResources() {
        return resources;
    }

    @Override
    public final CapiActions getActions() {
        return actions;
    }

    @Override
    public final void setErrorListener(CapiErrorListener errorListener) {
        if (httpClient != null) {
            httpClient.errorListener = errorListener;
        }
    }

    @Override
    public final void setTimingListener(CapiTimingListener timingListener) {
        if (httpClient != null) {
            httpClient.timingListener = timingListener;
        }
    }

    @Override
    public final void setTokenListener(CapiTokenListener tokenListener) {
        client.tokenListener = tokenListener;
    }

    /**
     * The model's cache is cleared during the copy so that no lookup reads from or writes to the
     * new cache before the copy ends. Hidden calls are skipped, as in CapiModel.storeResponse.
     */
    @Override
    public final void setCache(CapiCache cache) {
        CapiModel model = client.model;
        model.cache = null;
        for (Map.Entry<CapiResourceLabel, CapiResponseImpl> entry : model.responses.entrySet()) {
            CapiCallImpl call = model.getCall(entry.getKey());
            if (call != null && call.isNotHidden()) {
                cache.put(call, entry.getValue());
            }
        }
        model.cache = cache;
    }

    @Override
    public final void logout() {
        // Listeners of the dropped requests are not notified by this method; it only empties both
        // queues and cancels network work.
        client.pendingRequests.clear();
        client.activeRequests.clear();
        client.net.cancelAll();
    }

    /**
     * Returns the latest response timestamp, or the current time when no response is held.
     * Example: responses stamped 10:00 and 10:05 give 10:05.
     */
    @Override
    public final Date getExpiryDate() {
        Date expiry = null;
        for (CapiResponseImpl response : client.model.responses.values()) {
            Date timestamp = response.timestamp;
            if (expiry == null) {
                expiry = timestamp;
            } else {
                if (expiry.compareTo(timestamp) < 0) {
                    // keep the latest timestamp
                    expiry = timestamp;
                }
            }
        }
        return expiry == null ? new Date() : expiry;
    }

    @Override
    public final boolean isLoggedIn() {
        // Reflects the last fetch outcome for resources other than the product labels.
        return client.generalAvailable;
    }

    @Override
    public final boolean isOffline() {
        // Offline when either product flag is lowered.
        return !(client.productsAvailable && client.availableProductsOk);
    }

    /**
     * Unlike isOffline, only the products flag counts here.
     */
    @Override
    public final boolean isExpired() {
        return !client.productsAvailable;
    }

}
