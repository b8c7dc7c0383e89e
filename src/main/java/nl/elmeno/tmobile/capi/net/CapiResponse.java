package nl.elmeno.tmobile.capi.net;

import java.util.Date;

import org.json.JSONObject;

/**
 * Object representing the response of the server.
 */
public interface CapiResponse {

    /**
     * The parsed JSON body of the server response.
     */
    JSONObject getJson();

    /**
     * The date this response was received, returned by the server.
     */
    Date getReceivedDate();

    /**
     * Get the date this response expires, after which the request needs to be resent.
     */
    Date getExpiryDate();
}
