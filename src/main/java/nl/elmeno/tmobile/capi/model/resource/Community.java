/*
 * Wraps the response's whole JSON object, not a nested field, in the entity-level Community, after
 * the base class has read the dates and linked resources.
 */
package nl.elmeno.tmobile.capi.model.resource;

import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONObject;

public class Community extends BaseResource
{
  public nl.elmeno.tmobile.capi.model.entity.Community community;

  //---------------------------------------------------------------------------

  public Community(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();
    if( json != null )
    {
      community = new nl.elmeno.tmobile.capi.model.entity.Community(json);
    }
  }
}
