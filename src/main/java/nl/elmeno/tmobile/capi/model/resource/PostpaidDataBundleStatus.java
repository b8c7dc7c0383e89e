/*
 * Parses a postpaid data-bundle status: the balance and next-reset dates, the Bundles array, two
 * linked resources and two boolean flags. A single pass over the bundles sets the flags for
 * certain bundle type codes, marks whether any bundle has a daily bundle, adds each bundle into
 * the running totals, and inserts it in ascending numeric sortOrder. These summary fields are
 * complete only once the constructor returns.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBundle;
import nl.elmeno.tmobile.capi.model.entity.Resource;
import nl.elmeno.tmobile.capi.net.CapiResponse;
import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostpaidDataBundleStatus extends BaseResource
{
  @SuppressWarnings("unused")
  private final Date                    balanceDate;

  public final Date                     nextReset;
  public final List<PostpaidDataBundle> bundles;

  private boolean hasFupEuBundle     = false;

  public boolean  hasFupDayEuUsaBundle = false;
  public boolean  hasFupDayEuBundle    = false;

  public boolean anyBundleFlagged = false;

  public int totalUnits  = 0;
  public int totalVolume = 0;

  public final Resource  fupResetResource;
  public final Resource  availableFupResetsResource;

  public final boolean notInNetherlands;
  public final boolean hasNewTypeAddOns;

  //---------------------------------------------------------------------------

  public PostpaidDataBundleStatus(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    balanceDate     = json.isNull("BalanceDate") ? null : Util.parseDate(json.optString("BalanceDate"));
    nextReset       = json.isNull("NextReset")   ? null : Util.parseDate(json.optString("NextReset"));

    JSONArray array = json.isNull("Bundles") ? null : json.optJSONArray("Bundles");
    if( array != null )
    {
      bundles = new ArrayList<>();

      for( int i = 0, n = array.length(); i < n; i++ )
      {
        JSONObject obj = array.optJSONObject(i);
        if( obj != null )
        {
          PostpaidDataBundle b = new PostpaidDataBundle(obj);

          // The plain FUP_DAY code and its _USA variant both set hasFupDayEuBundle. The _USA code
          // also sets the two flags below, so one such bundle sets three flags.
          if( b.type.equalsIgnoreCase("FUP_DAY_FULLDRLH_EU") || b.type.equalsIgnoreCase("FUP_DAY_FULLDRLH_EU_USA") )
          {
            hasFupDayEuBundle = true;
          }

          if( b.type.equalsIgnoreCase("FUP_FULLDRLH_EU") ||
              b.type.equalsIgnoreCase("FUP_DAY_FULLDRLH_EU") ||
              b.type.equalsIgnoreCase("FUP_DAY_FULLDRLH_EU_USA") )
          {
            this.hasFupEuBundle = true;
          }

          if( b.type.equalsIgnoreCase("FUP_DAY_FULLDRLH_EU_USA") )
          {
            this.hasFupDayEuUsaBundle = true;
          }

          if( b.hasDailyBundle )
          {
            anyBundleFlagged = true;
          }

          // totalUnits sums each bundle's totalRemaining, and totalVolume sums its totalLimit. For
          // example, remainders of 200 and 300 with limits of 1000 and 500 give 500 and 1500.
          totalUnits += b.totalRemaining();
          totalVolume += b.totalLimit();

          int index = 0;
          for( PostpaidDataBundle x : bundles )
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
      // With no array the list is immutable and empty, and every flag and total keeps its default.
      bundles = Collections.emptyList();
    }

    fupResetResource  = getResource("FupReset");
    availableFupResetsResource = getResource("AvailableFupResets");

    // A missing IsInTheNetherlands key defaults to true, so notInNetherlands is false unless the
    // response says otherwise.
    notInNetherlands = !json.optBoolean("IsInTheNetherlands", true);
    hasNewTypeAddOns = json.optBoolean("HasNewTypeMBAanvullers", false);
  }
}
