/*
 * Last step of the loading chain: fills a container with one row per available reset, or with a
 * placeholder when there are none. Each row's action opens a confirmation dialog, and only a
 * confirmed choice reaches ResetConfirmListener, which sends the request. onError also handles the
 * failures of the two earlier steps, because FupResetsFragment forwards them here.
 */
package nl.elmeno.tmobile.my.fragment.main.status;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.Date;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.tmobile.capi.model.entity.FupReset;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleAvailableFupResets;
import nl.elmeno.tmobile.my.view.subscription.ProductInfoView;

import rx.functions.Action0;

class FupResetsListener extends DataListener {

  final FupResetsFragment fragment;

  FupResetsListener(FupResetsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onData(Object data) {
    PostpaidDataBundleAvailableFupResets resets = (PostpaidDataBundleAvailableFupResets) data;
    // The progress indicator is hidden on both the data path and the error path.
    ViewTools.setActivityVisibility(fragment.getActivity(), android.R.id.progress, View.GONE);

    ViewGroup fupResetsView = (ViewGroup) ButterKnife.findById(fragment.getView(), 2131820872);
    // Each resume runs the chain again, so clearing first keeps rows from an earlier load from
    // piling up.
    fupResetsView.removeAllViews();
    fupResetsView.setVisibility(View.VISIBLE);

    // Stays false if the list is empty, which adds the placeholder layout below instead of rows.
    boolean hasResets = false;
    // A single expiry text used for every row. Only a postpaid status is stored; without one the
    // rows show no expiry.
    String expiry = fragment.bundleStatus == null ? null : fragment
        .getString(2131296651, FupResetsFragment.dateFormat.format(new Date(fragment.bundleStatus.endDate)));
    for (final FupReset reset : resets.fupResets) {
      hasResets = true;
      ProductInfoView resetView = (ProductInfoView) fragment.getActivity().getLayoutInflater()
          .inflate(2130968751, null);

      // Each row's action captures its own reset, so the dialog and any later request use that
      // row's code and description.
      resetView.bindFupReset(reset, expiry, new Action0() {
        @Override
        public final void call() {
          Dialogs.showConfirmDialog(
              fragment.getActivity(),
              "Bevestig",
              fragment.getString(2131296684, reset.amountInclVatPresentation, reset.description),
              new ResetConfirmListener(fragment, reset),
              2131296645
          );
        }
      });
      fupResetsView.addView(resetView);
    }

    if (!hasResets) {
      fupResetsView
          .addView(fragment.getActivity().getLayoutInflater().inflate(2130968695, null));
    }
  }

  @Override
  public final void onError(Throwable error) {
    ViewTools.setActivityVisibility(fragment.getActivity(), android.R.id.progress, View.GONE);
    // A null error shows an empty message in the alert.
    String sError = String.valueOf((error != null) ? error.getMessage() : "");
    Dialogs.showAlertDialog(fragment.getActivity(), 2131296497, sError);
  }
}
