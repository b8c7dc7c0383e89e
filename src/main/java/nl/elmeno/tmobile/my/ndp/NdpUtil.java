/*
 * Static helpers for the NDP notice and the data-bundle display. They record when an NDP event
 * happened and show a dialog if that was within the last 30 seconds. They keep a per-user timeout
 * for CAPI service calls in shared preferences, and they fill a data-usage view from a postpaid
 * bundle status. saveNdpTimestamp must run before showNdpDialogIfDue can return true, and
 * setCapiTimeout must run before isCapiTimeoutActive can.
 */
package nl.elmeno.tmobile.my.ndp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

import nl.elmeno.android.legacy.ui.Dialogs;
import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.common.view.CirclePercentage;
import nl.elmeno.tmobile.my.model.Model;
import nl.elmeno.tmobile.my.model.PreferenceHelper;
import nl.elmeno.tmobile.my.model.oldcapi.parent.Bundle;

public class NdpUtil {
    public static void saveNdpTimestamp(Model model) {
        // Stores the current time under the user's calendar key; showNdpDialogIfDue reads the same
        // key.
        PreferenceHelper.putCalendar(model.session.user.calendarKey, Calendar.getInstance());
    }

    public static boolean isCapiTimeoutActive(Model model) {
        SharedPreferences preferences = model.preferences;
        // The stored value is an absolute expiry time, and the key includes the user id. The
        // timeout counts as active only while a value exists and lies in the future.
        return preferences.contains("CAPI_SERVICES_TIMEOUT" + model.session.user.userId) &&
                preferences.getLong("CAPI_SERVICES_TIMEOUT" + model.session.user.userId, Long.MAX_VALUE) > System.currentTimeMillis();
    }

    public static void setCapiTimeout(Model model, long timeoutMillis) {
        SharedPreferences.Editor editor = model.preferences.edit();
        // Saves now plus the timeout; for example, a 60000 ms timeout set at time T expires at T +
        // 60000. apply writes in the background.
        editor.putLong("CAPI_SERVICES_TIMEOUT" + model.session.user.userId, System.currentTimeMillis() + timeoutMillis);
        editor.apply();
    }

    public static boolean showNdpDialogIfDue(Context context, Model model) {
        Calendar lastCheck = PreferenceHelper.getCalendar(model.session.user.calendarKey);
        if (lastCheck != null) {
            Calendar now = Calendar.getInstance();
            // Shifts the saved time forward 30 seconds. If that is still after now, the timestamp
            // is under 30 seconds old and the dialog is shown. With no saved timestamp, no dialog
            // is shown.
            lastCheck.add(Calendar.SECOND, 30);
            if (lastCheck.after(now)) {
                Dialogs.showAlertDialogFull(context, context.getString(R.string.ndp_alert_title), context.getString(R.string.ndp_message),
                        context.getString(R.string.ui_ok), null);
                return true;
            }
        }

        return false;
    }

    public static void bindDataBundleStatus(ViewGroup rootView, PostpaidDataBundleStatus status) {
        if (status != null) {
            // Display the remaining data.
            TextView dataRemaining = (TextView) rootView.findViewById(R.id.data_remaining);
            // Remaining units as a rounded percentage of the bundle volume, computed in float to
            // avoid integer division; for example, 300 of 1000 gives 30.
            int percentage = Math.round((float)status.totalUnits / status.totalVolume * 100f);
            CirclePercentage circlePercentage = (CirclePercentage) rootView.findViewById(R.id.data_percentage);
            circlePercentage.setAnimatePercentage(percentage);
            // Above 50 percent the default colours stay. From 21 to 50 the text and circle turn
            // orange, and at 20 or below they turn red, so the 30 from the example is orange.
            if (percentage > 20 && percentage <= 50) {
                int colorOrange = rootView.getContext().getResources().getColor(R.color.alert_orange);
                dataRemaining.setTextColor(colorOrange);
                circlePercentage.setColor(colorOrange);
            } else if (percentage <= 20){
                int colorRed = rootView.getContext().getResources().getColor(R.color.alert_red);
                dataRemaining.setTextColor(colorRed);
                circlePercentage.setColor(colorRed);
            }
            Bundle bundle = new Bundle();
            // Used only to format values: amounts are treated as kilobytes, and getUnitLabel
            // supplies the matching label.
            bundle.unitType = Bundle.UnitType.KB;
            dataRemaining.setText(bundle.formatValue(status.totalUnits));

            // A zero or negative volume gets fixed text instead of a formatted total.
            if (status.totalVolume <= 0) {
                ViewTools.setTextById(rootView, R.id.data_total, "geen");
                ViewTools.setTextById(rootView, R.id.data_bundle_total, "databundel");
            } else {
                ViewTools.setTextById(rootView, R.id.data_remaining_unit, bundle.getUnitLabel());
                ViewTools.setTextById(rootView, R.id.data_bundle_total, bundle.formatValue(status.totalVolume) + " " + bundle.getUnitLabel());
            }

            // When any bundle is flagged, the overspend bar is hidden.
            if (status.anyBundleFlagged) {
                View overspendBar = rootView.findViewById(R.id.overspend_message_bar);
                overspendBar.setVisibility(View.GONE);
            }

        }
    }
}
