package nl.elmeno.tmobile.capi.model.request;

import nl.elmeno.tmobile.capi.model.entity.Product;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostpaidSubscriptionProducts {
    private final nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionProducts resource;
    private final String excludedCode;
    private final String extraCode;

    /**
     * Constructor
     *
     * @param resource     PostpaidSubscriptionProducts Resource
     * @param excludedCode optional: product code which should be excluded from product list
     * @param extraCode    optional: product code which should be added to product list
     */
    public PostpaidSubscriptionProducts(nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionProducts resource,
            String excludedCode, String extraCode) {
        this.resource = resource;
        this.excludedCode = excludedCode;
        this.extraCode = extraCode;
    }

    /**
     * Converts to JSONObject
     * <p/>
     * Will return null if there is an error during conversion.
     *
     * @return JSONObject
     */
    public final JSONObject toJson() {
        // Sends the full replacement list: every current code except excludedCode, then extraCode
        // last. Example: [A, B, C] with excluded "b" and extra D gives [A, C, D].
        JSONObject jsonRequest = new JSONObject();

        try {
            JSONArray jsonProducts = new JSONArray();
            if (this.resource.products != null) {
                for (Product p : this.resource.products) {
                    // The comparison ignores case and removes every product with a matching code.
                    // A null excludedCode keeps all of them.
                    if (this.excludedCode == null || !this.excludedCode.equalsIgnoreCase(p.code)) {
                        JSONObject jsonProduct = new JSONObject();
                        // A product with a null code becomes an empty object, because putOpt skips
                        // null.
                        jsonProduct.putOpt("Code", p.code);
                        jsonProducts.put(jsonProduct);
                    }
                }
            }

            // No duplicate check is made, so an extraCode already in the list is sent twice.
            if (this.extraCode != null) {
                JSONObject jsonProduct = new JSONObject();
                jsonProduct.putOpt("Code", this.extraCode);
                jsonProducts.put(jsonProduct);
            }

            jsonRequest.put("Products", jsonProducts);
        } catch (JSONException e) {
            jsonRequest = null;
        }

        return jsonRequest;
    }
}
