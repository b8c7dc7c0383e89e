/*
 * Reads whether push notifications are registered from the response's IsRegistered value.
 */
package nl.elmeno.tmobile.capi.model.resource;

import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONObject;

public class PushNotificationRegistrationStatus extends BaseResource
{
    public final boolean registered;

    public PushNotificationRegistrationStatus(CapiResponse capiResponse)
    {
        super(capiResponse);

        final JSONObject json = capiResponse.getJson();

        // Falls back to false when IsRegistered is missing or cannot be read as a boolean.
        registered = json.optBoolean("IsRegistered", false);
    }
}
