/*
 * Reads a subscription from JSON: scalar fields first, then the status through Status.fromString,
 * then one SubscriptionProduct per object in the Products array. Text and date fields that are
 * absent or JSON null become null, and Duration defaults to 0.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class Subscription {
    public final String rateplanName;
    public final Date startDate;
    public final Date endDate;
    public final int duration;
    private final String brandCode;
    private final String brandName;
    public final Status status;
    private final List<SubscriptionProduct> products;

    /**
     * Constructor
     *
     * @param json JSON Object
     */
    public Subscription(JSONObject json) {
        rateplanName = json.isNull("RateplanName") ? null : json.optString("RateplanName");
        startDate = json.isNull("StartDate") ? null : Util.parseDate(json.optString("StartDate"));
        endDate = json.isNull("EndDate") ? null : Util.parseDate(json.optString("EndDate"));
        duration = json.optInt("Duration", 0);
        brandCode = json.isNull("BrandCode") ? null : json.optString("BrandCode");
        brandName = json.isNull("BrandName") ? null : json.optString("BrandName");
        // Status stays null both when the key is absent and when its text matches neither known
        // value.
        status = json.isNull("Status") ? null : Status.fromString(json.optString("Status"));
        // As in ServiceGroup, products is null for a missing Products key but an empty list for an
        // empty array; non-object entries are dropped.
        JSONArray jsonArray = json.isNull("Products") ? null : json.optJSONArray("Products");

        if (jsonArray != null) {
            products = new ArrayList<SubscriptionProduct>();

            for (int i = 0, n = jsonArray.length(); i < n; i++) {
                JSONObject jsonObj = jsonArray.optJSONObject(i);

                if (jsonObj != null) {
                    products.add(new SubscriptionProduct(jsonObj));
                }
            }

        } else {
            products = null;
        }
    }

    public enum Status {
        ACTIVE,
        ACCEPTED;

        /**
         * Matching ignores case, so "ACTIVE" and "active" both give ACTIVE; any other text,
         * including null, gives null.
         */
        public static Status fromString(String string) {
            if ("Active".equalsIgnoreCase(string)) {
                return ACTIVE;

            } else if ("Accepted".equalsIgnoreCase(string)) {
                return ACCEPTED;

            } else {
                return null;

            }
        }
    }
}
