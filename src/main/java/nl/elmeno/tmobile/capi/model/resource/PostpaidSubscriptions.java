/*
 * Turns the Subscriptions array of a response into entity-level Subscription objects after the
 * base class takes the response. The entity class is written with its full package name because
 * this package also has a resource class named Subscription.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.List;

import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostpaidSubscriptions extends BaseResource
{
    /**
     * Null when the array is missing, JSON null or of another type; empty when it holds no
     * objects.
     */
    public final List<nl.elmeno.tmobile.capi.model.entity.Subscription> subscriptions;

    public PostpaidSubscriptions(final CapiResponse capiResponse)
    {
        super(capiResponse);

        final JSONObject json = capiResponse.getJson();

        // Subscriptions
        final JSONArray jsArraySubscriptions = json.isNull("Subscriptions") ? null : json.optJSONArray("Subscriptions");
        if (jsArraySubscriptions != null)
        {
            subscriptions = new ArrayList<>();
            for (int i = 0, l = jsArraySubscriptions.length(); i < l; i++)
            {
                final JSONObject jsSubscription = jsArraySubscriptions.optJSONObject(i);
                // Skips elements that are not objects, so an array of one object and one null
                // yields a single subscription.
                if (jsSubscription != null)
                {
                    nl.elmeno.tmobile.capi.model.entity.Subscription subscription = new nl.elmeno.tmobile.capi.model.entity.Subscription(jsSubscription);
                    subscriptions.add(subscription);
                }
            }
        }
        else
        {
            subscriptions = null;
        }
    }
}
