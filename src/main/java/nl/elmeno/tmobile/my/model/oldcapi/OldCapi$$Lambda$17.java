/*
 * Action1 that writes each emitted InvoicePaymentStatus into the captured Invoices holder's
 * paymentStatus field. It replaces any earlier value and notifies no listener.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import nl.elmeno.tmobile.capi.model.resource.InvoicePaymentStatus;

import rx.functions.Action1;

public final class OldCapi$$Lambda$17 implements Action1 {
  private final Invoices invoices;

  private OldCapi$$Lambda$17(Invoices invoices) {
    this.invoices = invoices;
  }

  public static Action1 create(Invoices invoices) {
    return new OldCapi$$Lambda$17(invoices);
  }

  @Override
  public final void call(Object o) {
    this.invoices.paymentStatus = (InvoicePaymentStatus) o;
  }
}
