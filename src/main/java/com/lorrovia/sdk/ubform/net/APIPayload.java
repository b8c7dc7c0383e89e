/*
 * Feedback submission body. It is either built fresh with a fixed type, subtype, done and version,
 * or parsed back from stored JSON, and toJson serializes it for sending.
 */
package com.lorrovia.sdk.ubform.net;

import org.json.JSONException;
import org.json.JSONObject;

public class APIPayload {
    public transient String id; //internal id, used to remove the saved reference from the network retry queue

    private String type;
    private String subtype;

    public JSONObject data;
    public String screenshot; //must be considered only if != null

    private boolean done;
    private int version;

    public APIPayload(String id) {
        this.id = id;

        this.type = "app_feedback";
        this.subtype = "form";
        this.done = true;
        this.version = 1;
    }

    /**
     * Rebuilds a payload from JSON. The id falls back to an empty string when absent, while a
     * missing type, subtype, data, done or v throws JSONException.
     */
    public APIPayload(String payloadData, byte x) throws JSONException {
        JSONObject payloadJSON = new JSONObject(payloadData);

        this.id = payloadJSON.optString("id");

        this.type = payloadJSON.getString("type");
        this.subtype = payloadJSON.getString("subtype");

        this.data = payloadJSON.getJSONObject("data");
        this.done = payloadJSON.getBoolean("done");
        this.version = payloadJSON.getInt("v");
    }

    /**
     * The id and screenshot are not written into this JSON, so toJson output never contains them.
     */
    public final String toJson() throws JSONException {
        JSONObject payloadJSON = new JSONObject();

        payloadJSON.put("data", this.data);
        payloadJSON.put("subtype", this.subtype);
        payloadJSON.put("type", this.type);
        payloadJSON.put("done", this.done);
        payloadJSON.put("v", this.version);

        return payloadJSON.toString();
    }
}
