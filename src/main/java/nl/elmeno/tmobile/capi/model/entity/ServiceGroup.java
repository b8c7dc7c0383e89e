/*
 * Reads a typed group of services from JSON, building a Service for each object in its Services
 * array.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceGroup {
    public final String type;
    public final List<Service> services;

    /**
     * Constructor
     *
     * @param json JSON Object
     */
    public ServiceGroup(JSONObject json) {
        type = json.isNull("Type") ? null : json.optString("Type");

        // A missing or null Services key leaves services null, while an empty array gives an empty
        // list.
        JSONArray jsonArray = json.isNull("Services") ? null : json.optJSONArray("Services");

        if (jsonArray != null) {

            services = new ArrayList<Service>();

            int n = jsonArray.length();
            for (int i = 0; i < n; i++) {
                // Entries that are not JSON objects are skipped.
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                if (jsonObj != null) {
                    services.add(new Service(jsonObj));
                }
            }

        } else {

            services = null;

        }
    }
}
