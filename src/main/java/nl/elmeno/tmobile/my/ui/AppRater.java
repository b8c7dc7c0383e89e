package nl.elmeno.tmobile.my.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import nl.elmeno.android.legacy.util.ViewTools;
import nl.elmeno.tmobile.my.R;

/**
 * Counts launches and distinct launch days in the AppRater preferences, and offers the rating
 * dialog once five days are recorded.
 */
public class AppRater {

    /**
     * Shows a dialog asking if a user wants to rate the app in the Google Play Store
     * if the conditions suffice: the user ought to have started the app on at least 5 different days.
     * A user can choose to not be asked anymore to rate the app.
     * A user can also choose to not rate this time, which resets the launch dates.
     * @param context The context to display the dialog in
     */
    public static void countLaunchAndPrompt(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("AppRater", Context.MODE_PRIVATE);
        // Once DoNotShow is set, launches are no longer counted either.
        if (prefs.getBoolean("DoNotShow", false)) return;
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LaunchCounter", prefs.getLong("LaunchCounter", 0L) + 1L); // Increment launch counter
        Set<String> dates = prefs.getStringSet("LaunchDates", null);
        if (dates == null) {
            dates = new HashSet<>();
        } else {
            // The set returned by the preferences must not be modified in place
            dates = new HashSet<>(dates);
        }
        final Calendar cal = new GregorianCalendar();
        // Calendar.MONTH is zero-based, but the key only has to be unique per day. Repeated
        // launches on the same day add nothing.
        dates.add(cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.DATE));
        editor.putStringSet("LaunchDates", dates);
        new StringBuilder()
            .append(dates.size())
            .append(" unique launch dates");
        if (dates.size() >= 5) { // The app has been launched on at least 5 different days
            final Dialog dialog = new Dialog(context);
            dialog.setTitle(context.getString(R.string.rate_app_dialog_title));
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(R.layout.dialog_app_rater, null);
            final SharedPreferences.Editor finalEditor = editor;
			ViewTools.setClickListener(view, new View.OnClickListener() { @Override public final void onClick(final View v) {
				// Rate Now
				if (finalEditor != null) {
					// Rating now also stops all future prompts.
					finalEditor.putBoolean("DoNotShow", true);
					finalEditor.commit();
				}
				try {
					context.startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=nl.elmeno.tmobile.my")));
				} catch (ActivityNotFoundException anfe) {
					// Without an app that handles market links, nothing is opened.
				}
				dialog.dismiss();
            }}, R.id.dialog_app_rater_rate_now);
            ViewTools.setClickListener(view, new View.OnClickListener() { @Override public final void onClick(final View v) {
				// Rate Later
                if (finalEditor != null) {
                    // Removing the dates restarts the five-day count; the launch counter is kept.
                    finalEditor.remove("LaunchDates");
                    finalEditor.commit();
                }
                dialog.dismiss();
            }}, R.id.dialog_app_rater_rate_later);
			ViewTools.setClickListener(view, new View.OnClickListener() { @Override public final void onClick(final View v) {
                // Don't Rate
                if (finalEditor != null) {
                    finalEditor.putBoolean("DoNotShow", true);
                    finalEditor.commit();
                }
                dialog.dismiss();
            }}, R.id.dialog_app_rater_rate_never);
            dialog.setContentView(view);
            dialog.show();
        }
        // Saves the counter and dates asynchronously even when the dialog is shown; each button
        // writes its own change later with commit.
        editor.apply();
    }
}
