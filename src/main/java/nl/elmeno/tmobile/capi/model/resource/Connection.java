/*
 * Reads a connection's type and whether this account owns it. A null or missing Type gives null,
 * and a missing ownership flag reads as false.
 */
package nl.elmeno.tmobile.capi.model.resource;

import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONObject;

public class Connection extends BaseResource
{
  @SuppressWarnings("unused")
  private final String  type;

  @SuppressWarnings("unused")
  private final boolean ownedByThisAccount;

  //---------------------------------------------------------------------------

  public Connection(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    type              = json.isNull("Type") ? null : json.optString("Type");
    ownedByThisAccount = json.optBoolean("IsOwnedByThisAccount",false);
  }
}
