package nl.elmeno.tmobile.capi.net;

import java.util.Map;

import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;

/** Object representing a call to the server. */
public interface CapiCall {

    /**
     * Get the URL for this call.
     */
    String getUrl();

    /**
     * The request type of this call.
     */
    int getType();

    /**
     * Get the HTTP headers to be sent for this call.
     */
    Map<String, String> getHeaders();

    /**
     * Get a Label identifying the resource accessed with this call.
     */
    CapiResourceLabel getLabel();
}
