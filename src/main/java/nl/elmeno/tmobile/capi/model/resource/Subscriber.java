/*
 * Reads the subscriber's name, address and email from a response, and derives the gender from the
 * name.
 */
package nl.elmeno.tmobile.capi.model.resource;

import nl.elmeno.tmobile.capi.model.entity.Address;
import nl.elmeno.tmobile.capi.model.entity.Name;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONObject;

public class Subscriber extends BaseResource
{
    public final Name name;
    public final Address address;
    public final String email;

    public Subscriber(CapiResponse capiResponse)
    {
        super(capiResponse);

        final JSONObject json = capiResponse.getJson();

        name = json.isNull("Name") ? null : new Name(json.optJSONObject("Name"));

        address = json.isNull("Address") ? null : new Address(json.optJSONObject("Address"));

        // Email is null when the key is missing or JSON null.
        email = json.isNull("Email") ? null : json.optString("Email");
    }

    public final Name.Gender getGender()
    {
        // Returns UNKNOWN when Name was absent or JSON null; otherwise it returns whatever the
        // Name object reports.
        return name == null ? Name.Gender.UNKNOWN : name.getGender();
    }
}
