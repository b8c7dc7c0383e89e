/*
 * Error callback that casts the emitted object to Throwable and forwards it, with the captured
 * OldCapi and listener, to OldCapi.onFupResetError.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import nl.elmeno.android.legacy.listener.DataListener;

import rx.functions.Action1;

public final class OldCapi$$Lambda$12 implements Action1 {
  private final OldCapi capi;
  private final DataListener listener;

  private OldCapi$$Lambda$12(OldCapi capi, DataListener listener) {
    this.capi = capi;
    this.listener = listener;
  }

  public static Action1 create(OldCapi capi, DataListener listener) {
    return new OldCapi$$Lambda$12(capi, listener);
  }

  @Override
  public final void call(Object o) {
    // The emitted object must be a Throwable, or this cast throws ClassCastException.
    OldCapi.onFupResetError(this.capi, this.listener, (Throwable) o);
  }
}
