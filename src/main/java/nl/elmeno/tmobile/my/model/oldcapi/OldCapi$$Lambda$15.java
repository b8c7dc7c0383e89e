/*
 * Action1 that stores each emitted InvoicePaymentSettings in the captured Invoices holder's
 * paymentSettings field. A later emission overwrites the earlier value, and no listener is called.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import nl.elmeno.tmobile.capi.model.resource.InvoicePaymentSettings;

import rx.functions.Action1;

public final class OldCapi$$Lambda$15 implements Action1 {
  private final Invoices invoices;

  private OldCapi$$Lambda$15(Invoices invoices) {
    this.invoices = invoices;
  }

  public static Action1 create(Invoices invoices) {
    return new OldCapi$$Lambda$15(invoices);
  }

  @Override
  public final void call(Object o) {
    this.invoices.paymentSettings = (InvoicePaymentSettings) o;
  }
}
