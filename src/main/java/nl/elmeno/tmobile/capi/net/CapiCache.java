package nl.elmeno.tmobile.capi.net;

/**
 * Cacheing system for Capi responses.
 */
public interface CapiCache {
    /**
     * Responses are keyed by the call that produced them.
     */
    CapiResponse get(CapiCall call);

    /**
     * Stores the response under its call for later get() lookups.
     */
    void put(CapiCall call, CapiResponse response);
}
