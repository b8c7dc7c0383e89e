/*
 * Stateless Action1 that ignores its argument. Because nothing is captured, create always returns
 * the same shared instance.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import rx.functions.Action1;

public final class OldCapi$$Lambda$16 implements Action1 {
  private static final OldCapi$$Lambda$16 instance = new OldCapi$$Lambda$16();

  private OldCapi$$Lambda$16() {
  }

  public static Action1 create() {
    return instance;
  }

  @Override
  public final void call(Object o) {
  }
}
