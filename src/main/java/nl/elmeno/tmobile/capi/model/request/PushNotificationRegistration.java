package nl.elmeno.tmobile.capi.model.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationRegistration {
    private final String handle;
    private List<String> tags = new ArrayList<String>(2);

    /**
     * Constructor
     *
     * @param handle push notification handle
     */
    public PushNotificationRegistration(String handle) {
        this.handle = handle;
    }

    /**
     * Converts to JSONObject
     * <p/>
     * Throws a RuntimeException if there is an error during conversion.
     *
     * @return JSONObject
     */
    public final JSONObject toJson() {
        // Unlike the other requests, this one throws instead of returning null.
        JSONObject jsonRequest = new JSONObject();

        try {
            jsonRequest.put("Platform", "Android");
            // A null handle makes put drop the Handle key rather than send JSON null.
            jsonRequest.put("Handle", this.handle);
            // With no tags this is an empty array, not an omitted key.
            jsonRequest.put("Tags", new JSONArray(this.tags));
        } catch (JSONException e) {
            throw new RuntimeException("Creating PushNotificationRegistration failed");
        }

        return jsonRequest;
    }
}
