/*
 * Reads a bundle status response. The balance date is parsed through Util.parseDate, and each
 * object in the Bundles array becomes a PrepaidBundle in array order.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.PrepaidBundle;
import nl.elmeno.tmobile.capi.net.CapiResponse;
import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrepaidBundleStatus extends BaseResource
{
    public final List<PrepaidBundle> bundles;
    public final Date balanceDate;

    public PrepaidBundleStatus(CapiResponse capiResponse)
    {
        super(capiResponse);

        final JSONObject json = capiResponse.getJson();

        // A missing or JSON-null BalanceDate leaves balanceDate null without calling the parser.
        // Any other value is read as a string and handed to Util.parseDate.
        balanceDate = json.isNull("BalanceDate") ? null : Util.parseDate(json.optString("BalanceDate"));

        // Bundles
        final JSONArray jsArrayBundles = json.isNull("Bundles") ? null : json.optJSONArray("Bundles");
        if (jsArrayBundles != null)
        {
            bundles = new ArrayList<>();
            for (int i = 0, l = jsArrayBundles.length(); i < l; i++)
            {
                final JSONObject jsBundle = jsArrayBundles.optJSONObject(i);
                // Non-object entries are ignored. The bundles list is null only when Bundles
                // itself is absent, null or not an array.
                if (jsBundle != null)
                {
                    PrepaidBundle b = new PrepaidBundle(jsBundle);
                    bundles.add(b);
                }
            }
        }
        else
        {
            bundles = null;
        }
    }
}
