/*
 * Keeps one call per label and the latest response per label. When a call is first created, its
 * response is loaded from the optional cache, and fresh responses are written back. storeResponse
 * also reads the response's "Resources" array to set the availability and message of linked calls.
 * CapiClient's queue checks that availability before sending a held-back call.
 */
package nl.elmeno.tmobile.capi.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.elmeno.tmobile.capi.impl.core.CapiCallImpl;
import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.capi.impl.core.CapiResponseImpl;
import nl.elmeno.tmobile.capi.net.CapiCache;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class CapiModel {

    /**
     * Filled lazily by getCall; one instance per label, which CapiClient's identity checks rely
     * on.
     */
    private final Map<CapiResourceLabel, CapiCallImpl> calls = new HashMap<>();
    final Map<CapiResourceLabel, CapiResponseImpl> responses = new HashMap<>();
    /**
     * Null until CapiImpl.setCache assigns it; while null, nothing is loaded or stored.
     */
    CapiCache cache;

    /**
     * The base URL is joined without a separator, so it must end with one: a base "x/" yields
     * "x/account/current". No cache is set yet, so nothing is loaded here.
     */
    public CapiModel(String baseUrl) {
        setAvailable(CapiResourceLabel.ACCOUNT, baseUrl + "account/current");
        setAvailable(CapiResourceLabel.COOKIE_SETTINGS, baseUrl + "cookiesettings");
    }

    /**
     * Gives access to the call that relates to the label provided. A call
     * that is not known yet is created, and any cached response for it is
     * loaded into the model.
     *
     * @param label identifying a call
     *
     * @return the call, or null if none could be created for the label
     */
    public final CapiCallImpl getCall(CapiResourceLabel label) {
        CapiCallImpl call;
        if (label == null) {
            call = null;
        } else {
            call = calls.get(label);
            if (call == null) {
                // create may return null; then nothing is stored and every later lookup for that
                // label tries again.
                call = CapiCallImpl.create(label);
                if (call != null) {
                    calls.put(label, call);

                    // Get cached response
                    if (cache != null) {
                        CapiResponse cachedResponse = cache.get(call);
                        if (cachedResponse != null) {
                            // Stored with fromCache true so it is not written back to the cache.
                            // Its linked-resource entries are applied as for a fresh response.
                            storeResponse(call, new CapiResponseImpl(cachedResponse), true);
                            new StringBuilder("Loaded cached resource ").append(label);
                        }
                    }
                }
            }
        }
        return call;
    }

    public final CapiResponseImpl getResponse(CapiResourceLabel label) {
        return label == null ? null : responses.get(label);
    }

    /**
     * Replaces any previous response for the label; a null call is ignored.
     */
    final void storeResponse(CapiCallImpl call, CapiResponseImpl response, boolean fromCache) {
        if (call != null) {
            responses.put(call.label, response);

            // Update 'available' flags of linked resources
            JSONArray json = response.json.optJSONArray("Resources");
            if (call != null && json != null) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject object = json.optJSONObject(i);
                    if (object != null) {
                        String label = object.optString("Label");
                        String availability = object.optString("Availability");
                        String error = object.optString("Url");
                        List<CapiResourceLabel> linked = call.linkedResources != null && label != null ? call.linkedResources.labelsByKey.get(label) : null;
                        if (linked != null) {
                            for (CapiResourceLabel resourceLabel : linked) {
                                // getCall may create the linked call and load its cached response,
                                // which re-enters storeResponse.
                                CapiCallImpl linkedCall = getCall(resourceLabel);
                                if (linkedCall != null) {
                                    // Values are matched case-insensitively; any other or missing
                                    // value sets UNKNOWN. The entry's Url goes into errorMessage.
                                    if ("Available".equalsIgnoreCase(availability)) {
                                        linkedCall.availability = CapiCallImpl.Availability.AVAILABLE;
                                    } else if ("NotAvailable".equalsIgnoreCase(availability)) {
                                        linkedCall.availability = CapiCallImpl.Availability.NOT_AVAILABLE;
                                    } else if ("NotRequested".equalsIgnoreCase(availability)) {
                                        linkedCall.availability = CapiCallImpl.Availability.NOT_REQUESTED;
                                    } else {
                                        linkedCall.availability = CapiCallImpl.Availability.UNKNOWN;
                                    }
                                    linkedCall.errorMessage = error;
                                }
                            }
                        }
                    }
                }
            }
            // Cache if neccesary
            if (!fromCache && cache != null && call.isNotHidden()) {
                cache.put(call, response);
            }
        }
    }

    private void setAvailable(CapiResourceLabel label, String message) {
        CapiCallImpl call = getCall(label);
        if (call != null) {
            call.errorMessage = message;
            call.availability = CapiCallImpl.Availability.AVAILABLE;
        }
    }
}
