/*
 * Handles the result of a reset purchase. On success it logs the purchase as a one-item selection,
 * dismisses the progress dialog, shows a toast, saves the reset time and reloads the bundle status
 * so the screen refreshes. On failure it dismisses the dialog, logs the failed attempt and shows
 * an alert naming the reset.
 */
package nl.elmeno.tmobile.my.fragment.main.status;

import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import nl.elmeno.android.legacy.listener.DataListener;
import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.tmobile.capi.model.entity.FupReset;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.oldrules.TMDataResetRule;

class ResetDataListener extends DataListener {

  final FupResetsFragment fragment;
  final FupReset reset;

  ResetDataListener(FupResetsFragment fragment, FupReset reset) {
    this.fragment = fragment;
    this.reset = reset;
  }

  @Override
  public final void onData(Object data) {
    fragment.openPage(
        fragment.getString(2131296510),
        fragment.getString(2131296306),
        fragment.getString(2131296508)
    );
    fragment.trackResetSuccess(reset.description);
    // Treats amountInclVat as cents: 1250 becomes the text "12.5", used as the price in the
    // selection and in the item map.
    String reseteuro = String.valueOf(reset.amountInclVat * 0.01D);
    ArrayList<Map<String, String>> selectionlist = new ArrayList();
    HashMap<String, String> itemMap = new HashMap();
    itemMap.put("name", reset.description);
    itemMap.put("sku", reset.code);
    itemMap.put("category", "FUP reset");
    itemMap.put("price", reseteuro);
    itemMap.put("currency", "EUR");
    itemMap.put("quantity", "1");
    selectionlist.add(itemMap);
    fragment.showSelectionList(reseteuro, "0", "0", selectionlist);
    fragment.trackResetCard(reset, true);
    // Set by ResetConfirmListener before the request was sent.
    fragment.confirmDialog.dismiss();
    View toastView = fragment.getActivity().getLayoutInflater().inflate(2130968623, null);
    Dialogs.showCustomToast(
        fragment.getActivity(),
        toastView,
        17,
        "",
        fragment.getString(2131296677, reset.description),
        1
    );
    // Stores the current time as the last reset time through TMDataResetRule.
    new TMDataResetRule(fragment.model).saveLastResetTime(
        Calendar.getInstance().getTimeInMillis());
    // The reloaded status itself is not read; ResetRefreshListener only triggers a refresh.
    fragment.session.oldCapi.loadBundleStatus(new ResetRefreshListener(this));
  }

  @Override
  public final void onError(Throwable error) {
    // The progress dialog closes first, before the tracking calls and the alert.
    fragment.confirmDialog.dismiss();

    fragment.openPage(
        fragment.getString(2131296510),
        fragment.getString(2131296306),
        fragment.getString(2131296506)
    );
    fragment.trackResetFailure(reset.description);
    fragment.trackResetCard(reset, false);

    String sError = fragment.getString(2131296490, reset.description);

    if (error != null) {
      Model model = fragment.model;
    }
    Dialogs.showAlertDialog(
        fragment.getActivity(),
        2131296497,
        sError
    );
  }
}
