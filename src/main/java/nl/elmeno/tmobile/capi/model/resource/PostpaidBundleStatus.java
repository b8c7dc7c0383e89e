/*
 * Reads unbilled air time with and without VAT, the balance and next bill dates, and the Bundles
 * array from the response JSON. Each bundle is inserted into ascending numeric sortOrder as it is
 * parsed. A date goes through Util.parseDate only when its key holds a non-null value.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.PostpaidBundle;
import nl.elmeno.tmobile.capi.net.CapiResponse;
import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostpaidBundleStatus extends BaseResource
{
  public final int                   unbilledAirTime;
  public final int                   unbilledAirTimeIncludingVat;
  public final Date                  balanceDate;
  public final Date                  nextBillDate;
  public final List<PostpaidBundle>  bundles;

  //---------------------------------------------------------------------------

  public PostpaidBundleStatus(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    json.toString();

    unbilledAirTime             = json.optInt("UnbilledAirTime", 0);
    unbilledAirTimeIncludingVat = json.optInt("UnbilledAirTimeIncludingVat", 0);
    balanceDate     = json.isNull("BalanceDate")  ? null : Util.parseDate(json.optString("BalanceDate"));
    nextBillDate    = json.isNull("NextBillDate") ? null : Util.parseDate(json.optString("NextBillDate"));

    JSONArray array = json.isNull("Bundles") ? null : json.optJSONArray("Bundles");
    if( array != null )
    {
      bundles = new ArrayList<>();

      for( int i = 0, n = array.length(); i < n; i++ )
      {
        JSONObject obj = array.optJSONObject(i);
        if( obj != null )
        {
          PostpaidBundle b = new PostpaidBundle(obj);
          // index counts the leading bundles with a strictly smaller sortOrder, so the newer
          // bundle goes in front of existing equal keys. For example, with existing orders 1, 3,
          // 3, a new 3 is inserted at index 1.
          int index = 0;
          for( PostpaidBundle x : bundles )
          {
            if( x.sortOrder < b.sortOrder )
            {
              index++;
            }
            else
            {
              break;
            }
          }
          bundles.add(index, b);
        }
      }
    }
    else
    {
      // With no Bundles array, bundles stays null rather than empty.
      bundles = null;
    }
  }
}
