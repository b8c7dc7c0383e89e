/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Receives the messages that arrive while the app is in front and has them displayed; none
 * arrive in the stand-in, so its filter names no action.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SMForegroundGcmBroadcastReceiver extends BroadcastReceiver {
    private final Context context;
    private final IntentFilter intentFilter = new IntentFilter();

    public SMForegroundGcmBroadcastReceiver(Context context) {
        this.context = context;
    }

    public IntentFilter getIntentFilter() {
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SMManager.getInstance().checkAndDisplayMessage(intent, this.context instanceof Activity ? (Activity) this.context : null);
    }
}
