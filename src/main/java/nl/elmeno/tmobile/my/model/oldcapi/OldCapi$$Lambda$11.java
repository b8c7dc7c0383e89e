/*
 * Action1 that discards its emitted value and passes the captured OldCapi and DataListener to
 * OldCapi.onFupResetSuccess. That method adjusts the cached bundle resources and reports null data
 * to the listener.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import nl.elmeno.android.legacy.listener.DataListener;

import rx.functions.Action1;

public final class OldCapi$$Lambda$11 implements Action1 {
  private final OldCapi capi;
  private final DataListener listener;

  /**
   * Holds both references for a single subscription.
   */
  private OldCapi$$Lambda$11(OldCapi capi, DataListener listener) {
    this.capi = capi;
    this.listener = listener;
  }

  public static Action1 create(OldCapi capi, DataListener listener) {
    return new OldCapi$$Lambda$11(capi, listener);
  }

  @Override
  public final void call(Object o) {
    OldCapi.onFupResetSuccess(this.capi, this.listener);
  }
}
