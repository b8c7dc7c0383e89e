/*
 * Stateless Action1 whose call does nothing with its argument. create hands out one shared
 * instance, because no state is captured.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import rx.functions.Action1;

public final class OldCapi$$Lambda$18 implements Action1 {
  private static final OldCapi$$Lambda$18 instance = new OldCapi$$Lambda$18();

  private OldCapi$$Lambda$18() {
  }

  public static Action1 create() {
    return instance;
  }

  @Override
  public final void call(Object o) {
  }
}
