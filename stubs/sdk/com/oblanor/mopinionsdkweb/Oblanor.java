/*
 * Stand-in (stubs/sdk) for the web feedback-form SDK's entry class, which no registry serves.
 * Without the form server, each event has a form of its own, keyed by the event, so the listener
 * hears the form and the app opens it; an opened form shows an empty page. It also logs for the
 * form screen (OblanorWeb).
 * The member names are the ones the app's files call.
 */
package com.oblanor.mopinionsdkweb;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Oblanor {
    private static final String TAG = "Oblanor";

    /** Hears whether a form is available for an event, with the form's key when there is one. */
    public interface a {
        void onFormChecked(boolean hasForm, String event, String formKey, String formName);
    }

    private final Context context;
    private final String key;
    private final boolean logging;

    public Oblanor(Context context, String key) {
        this(context, key, false);
    }

    public Oblanor(Context context, String key, boolean logging) {
        this.context = context;
        this.key = key;
        this.logging = logging;
    }

    /** Checks whether a form belongs to the event: with no form server, the event's own form does. */
    public void B(String event, a listener) {
        logMessage("form " + event + " for event " + event + " (deployment " + key + ")");
        if (listener != null) {
            listener.onFormChecked(true, event, event, event);
        }
    }

    /** Opens the form with this key in the form screen. */
    public void S(String formKey) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.oblanor.mopinionsdkweb.OblanorWeb");
        intent.putExtra("url", "about:blank");
        intent.putExtra("stream", "{}");
        intent.putExtra("metaData", "{}");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void logMessage(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }

    public void logValue(String name, String value) {
        if (logging) {
            Log.d(TAG, name + ": " + value);
        }
    }

    public void logError(String name, String error, boolean always) {
        if (logging || always) {
            Log.e(TAG, name + ": " + error);
        }
    }
}
