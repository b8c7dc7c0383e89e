/*
 * Builds an account from one API response. The base constructor indexes the linked resources by
 * label first. This constructor then reads the username, account type and company-admin flag from
 * the JSON and looks up three linked resources by label. Type text that is missing or not
 * recognised maps to UNKNOWN.
 */
package nl.elmeno.tmobile.capi.model.resource;

import nl.elmeno.tmobile.capi.model.entity.Resource;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONObject;

public class Account extends BaseResource
{
  public enum AccountType
  {
    SUBSCRIBER, ORDER, UNKNOWN;

    /**
     * The match ignores case. Null or any other text, including the "?" default used when Type is
     * absent, yields UNKNOWN.
     */
    public static AccountType parse(String str)
    {
      if( "subscriber".equalsIgnoreCase(str) )
        return SUBSCRIBER;
      if( "order".equalsIgnoreCase(str) )
        return ORDER;
      return UNKNOWN;
    }
  }

  public final String       username;
  public final AccountType  accountType;
  public final boolean      companyAdmin;

  public final Resource     customerResource;

  @SuppressWarnings("unused")
  private final Resource   subscriptionResource;

  @SuppressWarnings("unused")
  private final Resource   ssoTokenCommunityResource;

  //---------------------------------------------------------------------------

  public Account(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    username     = json.isNull("Username") ? null : json.optString("Username");
    accountType  = AccountType.parse(json.optString("Type", "?"));
    companyAdmin = json.optBoolean("IsCompanyAdmin", false);

    customerResource        = getResource("Customer");
    subscriptionResource    = getResource("Subscription");
    ssoTokenCommunityResource = getResource("SsoTokenCommunity");
  }
}
