/*
 * Action1 that casts each emitted value to the resource type PostpaidDataBundleStatus and passes
 * it to OldCapi.onDataBundleStatus. That method hands the raw resource to the captured listener
 * without wrapping it.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import nl.elmeno.android.legacy.listener.DataListener;

import rx.functions.Action1;

public final class OldCapi$$Lambda$29 implements Action1 {
  private final DataListener listener;

  private OldCapi$$Lambda$29(DataListener listener) {
    this.listener = listener;
  }

  public static Action1 create(DataListener listener) {
    return new OldCapi$$Lambda$29(listener);
  }

  @Override
  public final void call(Object o) {
    OldCapi.onDataBundleStatus(this.listener, (nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus) o);
  }
}
