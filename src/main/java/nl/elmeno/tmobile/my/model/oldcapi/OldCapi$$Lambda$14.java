/*
 * Error callback that casts the emitted object to Throwable and passes it, with the captured
 * listener, to OldCapi.onSubscriptionServicesError. That method reports it only when the listener
 * is non-null.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import nl.elmeno.android.legacy.listener.DataListener;

import rx.functions.Action1;

public final class OldCapi$$Lambda$14 implements Action1 {
  private final DataListener listener;

  private OldCapi$$Lambda$14(DataListener listener) {
    this.listener = listener;
  }

  public static Action1 create(DataListener listener) {
    return new OldCapi$$Lambda$14(listener);
  }

  @Override
  public final void call(Object o) {
    OldCapi.onSubscriptionServicesError(this.listener, (Throwable) o);
  }
}
