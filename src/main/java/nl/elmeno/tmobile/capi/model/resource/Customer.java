/*
 * Reads a customer's number, customer type and contract type from the response JSON, and looks up
 * three linked resources by label through the base class. Both enums parse ignoring case and fall
 * back to UNKNOWN. ContractType also renders lowercase labels for display.
 */
package nl.elmeno.tmobile.capi.model.resource;

import nl.elmeno.tmobile.capi.model.entity.Resource;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONObject;

public class Customer extends BaseResource
{
  public enum CustomerType
  {
    RESIDENTIAL, BUSINESS, UNKNOWN;

    public static CustomerType parse(String str)
    {
      if( "business".equalsIgnoreCase(str) )
        return BUSINESS;
      if( "residential".equalsIgnoreCase(str) )
        return RESIDENTIAL;
      return UNKNOWN;
    }
  }

  public enum ContractType
  {
    PREPAID, POSTPAID, UNKNOWN;

    public static ContractType parse(String str)
    {
      if( "prepaid".equalsIgnoreCase(str) )
        return PREPAID;
      if( "postpaid".equalsIgnoreCase(str) )
        return POSTPAID;
      return UNKNOWN;
    }

    @Override
    public final String toString()
    {
      // UNKNOWN has no case here, so it falls through to the final return.
      switch( this )
      {
        case PREPAID:  return "prepaid";
        case POSTPAID: return "postpaid";
      }
      return "onbekend";
    }
  }

  public final String       customerNumber;

  @SuppressWarnings("unused")
  private final Resource   paymentSettingsResource;

  @SuppressWarnings("unused")
  private final Resource   paymentStatusResource;

  public final Resource     invoicesResource;

  public final CustomerType  customerType;
  public final ContractType  contractType;

  //---------------------------------------------------------------------------

  public Customer(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    json.toString();

    // isNull is true both for a missing key and for an explicit JSON null, so either case gives
    // null.
    customerNumber  = json.isNull("CustomerNumber") ? null :             json.optString("CustomerNumber");

    paymentSettingsResource = getResource("InvoicePaymentSettings");
    paymentStatusResource   = getResource("InvoicePaymentStatus");
    invoicesResource        = getResource("Invoices");

    // A null value and a missing key both end as UNKNOWN. The isNull check catches both, and the
    // "?" default would fail both parse matches anyway.
    customerType            = json.isNull("CustomerType") ?     CustomerType.UNKNOWN :
                             CustomerType.parse(json.optString("CustomerType", "?"));

    contractType            = json.isNull("CustomerContract") ? ContractType.UNKNOWN :
                             ContractType.parse(json.optString("CustomerContract", "?"));
  }
}
