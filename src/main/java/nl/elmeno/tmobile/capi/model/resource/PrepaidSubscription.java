/*
 * Reads the rate plan name from a response after the base class takes the response.
 */
package nl.elmeno.tmobile.capi.model.resource;

import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONObject;

public class PrepaidSubscription extends BaseResource
{
    public final String rateplanName;

    public PrepaidSubscription(CapiResponse capiResponse)
    {
        super(capiResponse);

        final JSONObject json = capiResponse.getJson();

        // Null when RateplanName is absent or JSON null.
        rateplanName = json.isNull("RateplanName") ? null : json.optString("RateplanName");
    }
}
