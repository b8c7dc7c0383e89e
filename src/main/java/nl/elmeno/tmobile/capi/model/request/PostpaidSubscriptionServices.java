/*
 * Builds the request for adding one service: it takes the current service list of a single group
 * from a resource, appends the new code, and sends that group alone.
 */
package nl.elmeno.tmobile.capi.model.request;

import nl.elmeno.tmobile.capi.model.entity.Service;
import nl.elmeno.tmobile.capi.model.entity.ServiceGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostpaidSubscriptionServices {
    private final nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionServices resource;
    private final String groupType;
    private final String code;

    /**
     * Constructor
     *
     * @param resource  PostpaidSubscriptionServices Resource
     * @param groupType the type of the service group
     * @param code      the code of the service which should be added
     */
    public PostpaidSubscriptionServices(nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionServices resource,
            String groupType, String code) {
        this.resource = resource;
        this.groupType = groupType;
        this.code = code;
    }

    /**
     * Converts to JSONObject
     * <p/>
     * Will return null if there is an error during conversion.
     *
     * @return JSONObject
     */
    public final JSONObject toJson() {
        JSONObject jsonRequest = new JSONObject();

        try {
            JSONArray jsonServices = new JSONArray();

            if (this.resource.serviceGroups != null) {
                for (ServiceGroup g : this.resource.serviceGroups) {
                    // Group types match case-insensitively, and only the first matching group is
                    // used because of the break; other groups are not sent.
                    if (this.groupType.equalsIgnoreCase(g.type)) {

                        if (g.services != null) {
                            for (Service s : g.services) {
                                JSONObject jsonService = new JSONObject();
                                // putOpt omits a null code, leaving an empty object in the array.
                                jsonService.putOpt("Code", s.code);
                                jsonServices.put(jsonService);
                            }
                        }

                        break;
                    }
                }
            }

            // Add the extra service
            {
                // The new code is appended even when no group matched, in which case it is the
                // only entry; no check stops it from repeating a code already present.
                JSONObject jsonService = new JSONObject();
                jsonService.putOpt("Code", this.code);
                jsonServices.put(jsonService);
            }

            // Example: group Data holding A and B plus code C gives
            // {"ServiceGroups":[{"Type":"Data","Services":[{"Code":"A"},{"Code":"B"},{"Code":"C"}]}]}.
            JSONObject jsonServiceGroup = new JSONObject();
            jsonServiceGroup.putOpt("Type", this.groupType);
            jsonServiceGroup.putOpt("Services", jsonServices);

            JSONArray jsonServiceGroups = new JSONArray();
            jsonServiceGroups.put(jsonServiceGroup);

            jsonRequest.put("ServiceGroups", jsonServiceGroups);
        } catch (JSONException e) {
            jsonRequest = null;
        }

        return jsonRequest;
    }
}
