/*
 * Triggers delegate2.refresh on the fragment after a reset, whether the bundle status reload
 * succeeds or fails, so the screen refreshes either way.
 */
package nl.elmeno.tmobile.my.fragment.main.status;

import nl.elmeno.android.legacy.listener.DataListener;

class ResetRefreshListener extends DataListener {

  final ResetDataListener parent;

  ResetRefreshListener(ResetDataListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onData(Object data) {
    parent.fragment.delegate2.refresh();
  }

  @Override
  public final void onError(Throwable error) {
    parent.fragment.delegate2.refresh();
  }
}
