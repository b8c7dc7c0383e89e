/*
 * Error callback that casts the emitted object to Throwable and passes it, with the captured
 * listener, to OldCapi.onDataBundleStatusError. The error is reported only when that listener is
 * non-null.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import nl.elmeno.android.legacy.listener.DataListener;

import rx.functions.Action1;

public final class OldCapi$$Lambda$30 implements Action1 {
  private final DataListener listener;

  private OldCapi$$Lambda$30(DataListener listener) {
    this.listener = listener;
  }

  public static Action1 create(DataListener listener) {
    return new OldCapi$$Lambda$30(listener);
  }

  @Override
  public final void call(Object o) {
    OldCapi.onDataBundleStatusError(this.listener, (Throwable) o);
  }
}
