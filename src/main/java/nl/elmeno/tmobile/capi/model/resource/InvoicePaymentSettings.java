/*
 * Reads the payment method and the bank account number from the response JSON, each in a raw form
 * and a presentation form; only the presentation forms are public. Each field is null when its key
 * is missing or explicitly null, because isNull is true in both cases.
 */
package nl.elmeno.tmobile.capi.model.resource;

import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONObject;

public class InvoicePaymentSettings extends BaseResource
{
  @SuppressWarnings("unused")
  private final String paymentMethod;

  public final String paymentMethodPresentation;

  @SuppressWarnings("unused")
  private final String bankAccountNumber;

  public final String bankAccountNumberPresentation;

  //---------------------------------------------------------------------------

  public InvoicePaymentSettings(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    paymentMethod                   = json.isNull("PaymentMethod")                   ? null : json.optString("PaymentMethod");
    paymentMethodPresentation       = json.isNull("PaymentMethodPresentation")       ? null : json.optString("PaymentMethodPresentation");
    bankAccountNumber               = json.isNull("BankAccountNumber")               ? null : json.optString("BankAccountNumber");
    bankAccountNumberPresentation   = json.isNull("BankAccountNumberPresentation")   ? null : json.optString("BankAccountNumberPresentation");
  }
}
