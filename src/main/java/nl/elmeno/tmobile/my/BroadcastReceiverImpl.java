/*
 * Turns a demand broadcast aimed at this receiver into opening the app's launcher activity.
 * Callers get the PendingIntent from createDemandIntent, whose flags getPendingIntentFlags chooses
 * by platform level, and onReceive acts only on the matching action.
 */
package nl.elmeno.tmobile.my;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import logging.Logger;

public class BroadcastReceiverImpl extends BroadcastReceiver {
    /**
     * The peer value is the request code, so each distinct peer gets its own PendingIntent, while
     * a repeated peer reuses and updates the existing one.
     */
    public static PendingIntent createDemandIntent(Context context, int peer) {
        Intent intent = new Intent(context, BroadcastReceiverImpl.class);
        intent.setAction("com.androidweardocs.first_wearable.ACTION_DEMAND");
        return PendingIntent.getBroadcast(context, peer, intent, getPendingIntentFlags());
    }
    private static int getPendingIntentFlags() {
        final int M = Build.VERSION_CODES.S;
        int sdk = Build.VERSION.SDK_INT;
        // From API 31 (S) on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there; older levels get FLAG_UPDATE_CURRENT alone.
        if (sdk >= M) {
            return (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("BroadcastReceiverImpl", "onReceive: Created session");
        // The action is compared ignoring case; any other action is only logged.
        if ("com.androidweardocs.first_wearable.ACTION_DEMAND"
                .equalsIgnoreCase(intent.getAction())) {
            Intent appIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(appIntent);
        }
    }
}
