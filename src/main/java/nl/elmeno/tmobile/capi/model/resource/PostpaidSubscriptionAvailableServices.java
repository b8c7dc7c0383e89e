/*
 * Parses the ServiceGroups array of a response into ServiceGroup objects, kept in array order,
 * after the base class has taken the whole response.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.ServiceGroup;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostpaidSubscriptionAvailableServices extends BaseResource
{
    /**
     * Null when ServiceGroups is absent, JSON null or not an array; an empty list when the array
     * holds no objects.
     */
    public final List<ServiceGroup> serviceGroups;

    public PostpaidSubscriptionAvailableServices(CapiResponse capiResponse)
    {
        super(capiResponse);

        final JSONObject json = capiResponse.getJson();

        // Services
        final JSONArray jsArrayServices = json.isNull("ServiceGroups") ? null : json.optJSONArray("ServiceGroups");
        if (jsArrayServices != null)
        {
            serviceGroups = new ArrayList<>();
            for (int i = 0, l = jsArrayServices.length(); i < l; i++)
            {
                final JSONObject jsSvg = jsArrayServices.optJSONObject(i);
                // Elements that are not JSON objects, such as numbers or nulls, are skipped, so
                // the list can be shorter than the array.
                if (jsSvg != null)
                {
                    ServiceGroup svg = new ServiceGroup(jsSvg);
                    serviceGroups.add(svg);
                }
            }
        }
        else
        {
            serviceGroups = null;
        }
    }
}
