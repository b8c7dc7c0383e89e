/*
 * Action1 that receives the loaded PostpaidSubscriptionServices and passes it to
 * OldCapi.updateSubscriptionServices. It adds the captured OldCapi, service code and listener, and
 * that method builds and sends a services change request.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionServices;

import rx.functions.Action1;

public final class OldCapi$$Lambda$13 implements Action1 {
  private final OldCapi capi;
  private final String serviceCode;
  private final DataListener listener;

  private OldCapi$$Lambda$13(OldCapi capi, String serviceCode, DataListener listener) {
    this.capi = capi;
    this.serviceCode = serviceCode;
    this.listener = listener;
  }

  /**
   * Each call makes a new instance, so every subscription keeps its own serviceCode and listener.
   */
  public static Action1 create(OldCapi capi, String serviceCode, DataListener listener) {
    return new OldCapi$$Lambda$13(capi, serviceCode, listener);
  }

  @Override
  public final void call(Object o) {
    OldCapi.updateSubscriptionServices(this.capi, this.serviceCode, this.listener, (PostpaidSubscriptionServices) o);
  }
}
