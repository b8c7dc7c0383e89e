/*
 * Reads the loyalty program name and point balance. A missing or null program gives null, and a
 * missing balance gives 0.
 */
package nl.elmeno.tmobile.capi.model.resource;

import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONObject;

public class LoyaltyStatus extends BaseResource
{
  public final String loyaltyProgram;
  public final int    pointBalance;

  //---------------------------------------------------------------------------

  public LoyaltyStatus(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    loyaltyProgram  = json.isNull("LoyaltyProgram") ? null : json.optString("LoyaltyProgram");
    pointBalance    = json.optInt("PointBalance", 0);
  }
}
