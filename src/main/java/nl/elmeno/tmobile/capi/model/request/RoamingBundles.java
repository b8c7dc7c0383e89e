package nl.elmeno.tmobile.capi.model.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Roaming Bundles request contains the buying code of the roaming bundle to buy.<br>
 * <p/>
 * Properties:<br>
 * - buyingCode: The buying code of the roaming bundle.<br>
 */
public class RoamingBundles {
    private String buyingCode;

    /**
     * Constructor
     *
     * @param buyingCode buying code
     */
    public RoamingBundles(String buyingCode) {
        this.buyingCode = buyingCode;
    }

    /**
     * Converts to JSONObject
     * <p/>
     * Will return null if buyingCode is null or when there is an exception during conversion.
     *
     * @return JSONObject
     */
    public final JSONObject toJson() {
        // Result shape: {"Bundles":[{"BuyingCode":code}]}, always exactly one bundle. A null
        // buyingCode or any JSONException gives null.
        JSONObject jsonRequest = null;

        if (buyingCode != null) {
            jsonRequest = new JSONObject();
            JSONArray jsonBundles = new JSONArray();
            JSONObject jsonBundlesObject = new JSONObject();
            try {
                jsonBundlesObject.put("BuyingCode", buyingCode);
                jsonBundles.put(jsonBundlesObject);
                jsonRequest.put("Bundles", jsonBundles);
            } catch (JSONException ex) {
                jsonRequest = null;
            }
        }

        return jsonRequest;
    }
}
