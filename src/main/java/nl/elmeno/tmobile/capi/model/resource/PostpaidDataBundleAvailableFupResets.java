/*
 * Turns the response's FupResets array into FupReset entities in array order. Elements that are
 * not JSON objects are skipped.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.FupReset;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostpaidDataBundleAvailableFupResets extends BaseResource
{
  public final List<FupReset> fupResets;

  //---------------------------------------------------------------------------

  public PostpaidDataBundleAvailableFupResets(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    JSONArray array = json.isNull("FupResets") ? null : json.optJSONArray("FupResets");
    if( array != null )
    {
      fupResets = new ArrayList<>();

      for( int i = 0, n = array.length(); i < n; i++ )
      {
        JSONObject obj = array.optJSONObject(i);
        if( obj != null )
        {
          fupResets.add(new FupReset(obj));
        }
      }
    }
    else
    {
      // A missing or explicitly null array leaves fupResets null rather than empty, so callers
      // must check before iterating.
      fupResets = null;
    }
  }
}
