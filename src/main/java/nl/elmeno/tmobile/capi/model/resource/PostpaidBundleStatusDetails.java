/*
 * Reads the balance date and the Breakdowns array from the response JSON. Each object element
 * becomes a Breakdown, kept in array order, and elements that are not objects are skipped.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.Breakdown;
import nl.elmeno.tmobile.capi.net.CapiResponse;
import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostpaidBundleStatusDetails extends BaseResource
{
  @SuppressWarnings("unused")
  private final Date           balanceDate;
  public final List<Breakdown> breakdowns;

  //---------------------------------------------------------------------------

  public PostpaidBundleStatusDetails(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    // The date is parsed only when the key holds a non-null value; a missing or null key gives
    // null.
    balanceDate     = json.isNull("BalanceDate")  ? null : Util.parseDate(json.optString("BalanceDate"));

    JSONArray array = json.isNull("Breakdowns") ? null : json.optJSONArray("Breakdowns");
    if( array != null )
    {
      breakdowns = new ArrayList<>();

      for( int i = 0, n = array.length(); i < n; i++ )
      {
        JSONObject obj = array.optJSONObject(i);
        if( obj != null )
        {
          breakdowns.add(new Breakdown(obj));
        }
      }
    }
    else
    {
      // With no Breakdowns array the list stays null, so callers must check before iterating.
      breakdowns = null;
    }
  }
}
