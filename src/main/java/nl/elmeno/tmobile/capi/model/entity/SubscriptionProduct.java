/*
 * Holds the product name of one subscription product, null when ProductName is missing or JSON
 * null.
 */
package nl.elmeno.tmobile.capi.model.entity;

import org.json.JSONObject;

public class SubscriptionProduct {
    private final String productName;

    /**
     * Constructor
     *
     * @param json JSON Object
     */
    public SubscriptionProduct(JSONObject json) {
        productName = json.isNull("ProductName") ? null : json.optString("ProductName");
    }
}
