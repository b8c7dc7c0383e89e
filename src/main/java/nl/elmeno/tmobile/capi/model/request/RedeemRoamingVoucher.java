package nl.elmeno.tmobile.capi.model.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemRoamingVoucher {
    private String voucherCode;

    /**
     * Constructor
     *
     * @param voucherCode voucherCode
     */
    public RedeemRoamingVoucher(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    /**
     * Converts to JSONObject
     * <p/>
     * Will return null if voucherCode is null or when there is an exception during conversion.
     *
     * @return JSONObject
     */
    public final JSONObject toJson() {
        // Callers must handle a null result, both for a null voucherCode and for a conversion
        // failure.
        JSONObject jsonRequest = null;

        if (voucherCode != null) {
            jsonRequest = new JSONObject();

            try {
                // The key is lower camel case, unlike the capitalised keys of the other requests.
                jsonRequest.put("voucherCode", voucherCode);
            } catch (JSONException e) {
                jsonRequest = null;
            }
        }

        return jsonRequest;
    }
}
