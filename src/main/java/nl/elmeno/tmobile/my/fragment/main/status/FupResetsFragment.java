/*
 * Shows the user's postpaid bundle and data use, then lists the fair-use resets they can buy.
 * Loading is a chain started in onResume: bundle status, then data bundle status, then the resets.
 * Each listener starts the next load once its data arrives. The bundle status stored by the first
 * step is read later by FupResetsListener for the expiry text, so the steps must run in this
 * order. An error at any step is shown through fupResetsListener's onError.
 */
package nl.elmeno.tmobile.my.fragment.main.status;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.capi.model.entity.FupReset;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleAvailableFupResets;
import nl.elmeno.tmobile.my.common.view.CirclePercentage;
import nl.elmeno.tmobile.my.fragment.main.MainCompatFragment;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.model.oldcapi.PostpaidBundleStatus;
import nl.elmeno.tmobile.my.model.oldcapi.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.my.model.oldcapi.parent.Bundle;
import nl.elmeno.tmobile.my.model.oldcapi.parent.BundleStatus;

public class FupResetsFragment extends MainCompatFragment {

  /**
   * Static and shared with FupResetsListener, which formats the bundle end date with it.
   */
  static final DateFormat dateFormat = App.getDateFormat();
  /**
   * Written only by bundleStatusListener and never cleared, so a status stored on an earlier
   * resume stays if a later load returns a status that is not postpaid.
   */
  protected BundleStatus bundleStatus;
  protected PostpaidDataBundleStatus postpaidStatus;
  /**
   * Progress dialog that ResetConfirmListener sets before sending a reset request;
   * ResetDataListener dismisses it, so it must be set before that request's callbacks run.
   */
  Dialog confirmDialog;
  /**
   * A failed load ends the chain, so no resets are loaded; the error is shown as FupResetsListener
   * shows a failed resets load.
   */
  private final DataListener<BundleStatus> bundleStatusListener = new DataListener() {
    @Override
    public final void onError(Throwable error) {
      FupResetsFragment.this.fupResetsListener.onError(error);
    }

    @Override
    public final void onData(Object data) {
      BundleStatus bundleStatus = (BundleStatus) data;
      if (bundleStatus instanceof PostpaidBundleStatus) {
        FupResetsFragment.this.bundleStatus = bundleStatus;
        // An endDate of zero or less leaves the days counter and its circle untouched.
        if (bundleStatus.endDate > 0L) {
          // The circle shows days left on a 30-day scale: 15 days gives round(100 * 0.5) = 50,
          // while 45 days gives 150, which Math.min caps at 100.
          long nrDays = bundleStatus.getDaysLeft();
          ViewTools.setTextById(getView(), 2131820974, Long.toString(nrDays));
          ((CirclePercentage) getView().findViewById(2131820973)).setPercentage(
              Math.min(Math.round(100.0F * ((float) nrDays / 30.0F)), 100));
        }
      } else {
        // The chain still goes on below, even for a status that is not postpaid.
        ViewTools.setVisibility(getView(), 2131820953, View.GONE);
      }
      // Second step of the chain; it runs after either branch above.
      FupResetsFragment.this.session.oldCapi.loadDataBundleStatus(postpaidStatusListener);
    }
  };
  private final DataListener<PostpaidDataBundleStatus> postpaidStatusListener = new DataListener() {
    @Override
    public final void onError(Throwable error) {
      FupResetsFragment.this.fupResetsListener.onError(error);
    }

    @Override
    public final void onData(Object data) {
      PostpaidDataBundleStatus localPostpaidStatus = (PostpaidDataBundleStatus) data;
      // A null status stops the chain here: no views change and loadFupResets is not called.
      if (localPostpaidStatus != null) {
        FupResetsFragment.this.postpaidStatus = localPostpaidStatus;
        TextView localTextView = ((TextView) FupResetsFragment.this.getView().findViewById(2131820969));
        // With totalAmount 300 and usedAmount 1000 this is round(100 * 0.3) = 30; a usedAmount of
        // zero or less gives 0 without dividing.
        int i = localPostpaidStatus.usedAmount > 0 ? Math.round(100.0F * ((float) localPostpaidStatus.totalAmount / (float) localPostpaidStatus.usedAmount)) : 0;
        ((CirclePercentage) FupResetsFragment.this.getView().findViewById(2131820968)).setAnimatePercentage(i);
        // Colour bands: above 50 keeps the layout's colour, 21 to 50 gets one colour, and 20 or
        // less, including the 0 case, gets another.
        if ((i > 20) && (i <= 50)) {
          localTextView
              .setTextColor(FupResetsFragment.this.getResources().getColor(2131689509));
        } else if (i <= 20) {
          localTextView.setTextColor(FupResetsFragment.this.getResources().getColor(2131689510));
        }
        // A fresh Bundle set to KB is used only to format the amounts and supply the unit label,
        // so both amounts are read as kilobytes.
        Bundle localBundle = new Bundle();
        localBundle.unitType = Bundle.UnitType.KB;
        localTextView.setText(localBundle.formatValue(localPostpaidStatus.totalAmount));
        // With no used amount, fixed text replaces the amount and its unit.
        if (localPostpaidStatus.usedAmount <= 0) {
          ViewTools.setActivityText(getActivity(), 2131820971, "geen");
          ViewTools.setActivityText(getActivity(), 2131820972, "databundel");
        } else {
          ViewTools.setActivityText(getActivity(), 2131820970, localBundle.getUnitLabel());
          ViewTools.setActivityText(getActivity(), 2131820972,
              localBundle.formatValue(localPostpaidStatus.usedAmount) + " " + localBundle
                  .getUnitLabel());
        }
        // Last step of the chain; fupResetsListener fills the list or shows the error.
        FupResetsFragment.this.session.oldCapi.loadFupResets(FupResetsFragment.this.fupResetsListener);
      }
    }
  };
  /**
   * Also receives the errors of the two earlier steps, so one handler reports every failed load.
   */
  private final DataListener<PostpaidDataBundleAvailableFupResets> fupResetsListener = new FupResetsListener(
      this);

  // Entry points for the reset listeners, which cannot reach the inherited tracking calls themselves.
  void trackResetSuccess(String description) {
    logPurchaseResult(description, true);
  }

  /**
   * Passes the reset's code, description and amountInclVat to showCard, with the other arguments
   * fixed.
   */
  void trackResetCard(FupReset reset, boolean success) {
    showCard(reset.code, reset.description, 0, "mb", reset.amountInclVat, 0, false, success);
  }

  void trackResetFailure(String description) {
    logPurchaseResult(description, false);
  }

  @Override
  protected final CharSequence getTitle() {
    return getString(2131296983);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Without a session nothing is loaded and the views keep what they showed before.
    if (this.session != null) {
      ((CirclePercentage) getView().findViewById(2131820973)).setColor(getResources().getColor(2131689606));
      // Every resume restarts the whole chain from its first step.
      this.session.oldCapi.loadBundleStatus(this.bundleStatusListener);
    }
  }

  @Override
  public final String getPageName() {
    return "fup_reset";
  }

  @Override
  public final int getLayoutId() {
    return 2130968651;
  }
}
