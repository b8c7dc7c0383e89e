/*
 * Turns the response's Bundles array into a list of roaming data bundles kept in ascending
 * sortOrder, compared ignoring case. When there is no array, the list is an immutable empty list.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.AvailableRoamingDataBundle;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvailableRoamingBundles extends BaseResource
{
  public List<AvailableRoamingDataBundle> bundles;

  //---------------------------------------------------------------------------

  public AvailableRoamingBundles(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();
    JSONArray array = json.isNull("Bundles") ? null : json.optJSONArray("Bundles");
    if( array != null )
    {
      bundles = new ArrayList<>();

      for( int i = 0, n = array.length(); i < n; i++ )
      {
        JSONObject obj = array.optJSONObject(i);
        if( obj != null )
        {
          AvailableRoamingDataBundle b = new AvailableRoamingDataBundle(obj);
          // Insertion sort: index counts the leading entries whose sortOrder sorts strictly before
          // the new one, so a bundle with an equal key goes in front of the existing equal ones.
          // For example, keys "b", "a", "b" end as a, then the second b, then the first b.
          int index = 0;
          for( AvailableRoamingDataBundle x : bundles )
          {
            if( x.sortOrder.compareToIgnoreCase(b.sortOrder) < 0 )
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
      bundles = Collections.emptyList();
    }
  }
}
