/*
 * Runs when the user confirms a reset: it closes the confirm dialog, shows a progress dialog and
 * sends the reset request for the chosen reset. The progress dialog is stored on the fragment
 * before the request starts, so ResetDataListener can dismiss it however the request ends.
 */
package nl.elmeno.tmobile.my.fragment.main.status;

import nl.elmeno.android.legacy.ui.ConfirmListener;
import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.tmobile.capi.model.entity.FupReset;
import nl.elmeno.tmobile.capi.model.request.PostpaidDataBundleFupReset;
import nl.elmeno.tmobile.my.model.oldcapi.OldCapi;

class ResetConfirmListener extends ConfirmListener {

  final FupResetsFragment fragment;
  final FupReset reset;

  ResetConfirmListener(FupResetsFragment fragment, FupReset reset) {
    this.fragment = fragment;
    this.reset = reset;
  }

  @Override
  public final void onConfirm() {
    Dialogs.dismissDialog();
    fragment.confirmDialog = Dialogs.showProgressDialog(
        fragment.getActivity(),
        fragment.getActivity().getLayoutInflater().inflate(2130968626, null)
    );
    OldCapi capi = fragment.session.oldCapi;
    ResetDataListener listener = new ResetDataListener(fragment, reset);
    // Only the code goes into the request; ResetDataListener keeps the whole reset for tracking
    // and messages.
    capi.loadFupReset(listener, new PostpaidDataBundleFupReset(reset.code));
  }
}
