/*
 * Shows a caller-supplied view as a centred, long-duration toast, cancelling the toast it showed
 * before so a new message replaces the old one.
 */
package nl.elmeno.android.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

public class ToastHelper {
    private final Context context;
    /**
     * The last toast shown, kept so the next show call can cancel it; it is null before the first
     * call.
     */
    private Toast toast = null;

    public ToastHelper(final Context context) {
        this.context = context;
    }

    public final void show(final View view, final CharSequence text) {
        if (this.toast != null) {
            this.toast.cancel();
            this.toast = null;
        }
        final TextView titleView = ButterKnife.findById(view, android.R.id.title);
        // The title is cleared and the message set only when the view has these platform ids.
        if (titleView != null) titleView.setText(null);
        final TextView messageView = ButterKnife.findById(view, android.R.id.message);
        if (messageView != null) messageView.setText(text);
        final Toast toast = new Toast(this.context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        this.toast = toast;
    }
}
