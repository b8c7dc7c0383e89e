/*
 * Action1 that receives the loaded invoices resource and hands it to OldCapi.onInvoicesLoaded,
 * together with the captured OldCapi, Invoices holder and listener. That method copies the list
 * into the holder, records the latest invoice date in the session and notifies the listener.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import nl.elmeno.android.legacy.listener.DataListener;

import rx.functions.Action1;

public final class OldCapi$$Lambda$19 implements Action1 {
  private final OldCapi capi;
  private final Invoices invoices;
  private final DataListener listener;

  private OldCapi$$Lambda$19(OldCapi capi, Invoices invoices, DataListener listener) {
    this.capi = capi;
    this.invoices = invoices;
    this.listener = listener;
  }

  public static Action1 create(OldCapi capi, Invoices invoices, DataListener listener) {
    return new OldCapi$$Lambda$19(capi, invoices, listener);
  }

  @Override
  public final void call(Object o) {
    OldCapi.onInvoicesLoaded(this.capi, this.invoices, this.listener, (nl.elmeno.tmobile.capi.model.resource.Invoices) o);
  }
}
