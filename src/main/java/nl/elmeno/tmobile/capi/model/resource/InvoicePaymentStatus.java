/*
 * Reads the open balance and the invoice payments from the response JSON. Each object in
 * InvoicePayments becomes an InvoicePayment, kept in array order.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.InvoicePayment;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoicePaymentStatus extends BaseResource
{
  @SuppressWarnings("unused")
  private final int                   openBalance;

  public final List<InvoicePayment>   payments;

  //---------------------------------------------------------------------------

  public InvoicePaymentStatus(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    // A missing balance, or one that is not numeric, reads as 0.
    openBalance = json.optInt("OpenBalance", 0);

    JSONArray array = json.isNull("InvoicePayments") ? null : json.optJSONArray("InvoicePayments");
    if( array != null )
    {
      payments = new ArrayList<>();

      for( int i = 0, n = array.length(); i < n; i++ )
      {
        JSONObject obj = array.optJSONObject(i);
        if( obj != null )
        {
          payments.add(new InvoicePayment(obj));
        }
      }
    }
    else
    {
      // Unlike Invoices, a missing array leaves payments null rather than empty, so callers must
      // check for null.
      payments = null;
    }
  }
}
