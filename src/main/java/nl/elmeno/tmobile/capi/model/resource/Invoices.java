/*
 * Turns the response's Invoices array into Invoice entities in array order. Elements that are not
 * JSON objects are skipped. A missing or null array gives an immutable empty list, so invoices is
 * never null.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.Invoice;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class Invoices extends BaseResource
{
  public final List<Invoice> invoices;

  //---------------------------------------------------------------------------

  public Invoices(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    JSONArray array = json.isNull("Invoices") ? null : json.optJSONArray("Invoices");
    if( array != null )
    {
      invoices = new ArrayList<>();

      for( int i = 0, n = array.length(); i < n; i++ )
      {
        JSONObject obj = array.optJSONObject(i);
        if( obj != null )
        {
          invoices.add(new Invoice(obj));
        }
      }
    }
    else
    {
      invoices = Collections.emptyList();
    }
  }
}
