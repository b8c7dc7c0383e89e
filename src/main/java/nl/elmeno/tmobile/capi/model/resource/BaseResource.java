/*
 * Common base for parsed API resources. It records when the response was received and when it
 * expires, and it indexes the Resources array by label. Subclass constructors run after this one,
 * so they can already fetch linked resources with getResource.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nl.elmeno.tmobile.capi.model.entity.Resource;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseResource
{
  public Date       expiryDate      = null;                 // The expiry date of this resource

  public final Date fetchDate;

  private final Map<String,Resource> resourcesByName;

  //===========================================================================

  public BaseResource(CapiResponse response)
  {
    fetchDate = response.getReceivedDate();
    expiryDate = response.getExpiryDate();
    JSONObject json = response.getJson();

    JSONArray array = json.isNull("Resources") ? null : json.optJSONArray("Resources");
    if( array != null )
    {
      resourcesByName = new HashMap<>();
      for( int i = 0, n = array.length(); i < n; i++ )
      {
        JSONObject obj = array.optJSONObject(i);
        if( obj != null )
        {
          Resource r = new Resource(obj);
          // Entries without a label are dropped. When a label repeats, the later entry replaces
          // the earlier one.
          if( r.label != null )
          {
            resourcesByName.put(r.label, r);
          }
        }
      }
    }
    else
    {
      // With no Resources array the map stays null, and getResource then returns null for every
      // label.
      resourcesByName = null;
    }
  }

  public final boolean isExpired()
  {
    // A missing expiry date counts as expired.
    return expiryDate == null || expiryDate.before(new Date());
  }

  public final Resource getResource(String label)
  {
    return resourcesByName != null ? resourcesByName.get(label) : null ;
  }
}
