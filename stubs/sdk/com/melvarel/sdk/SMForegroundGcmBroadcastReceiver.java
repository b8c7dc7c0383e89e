/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Receives the messages that arrive while the app is in front and has them displayed; none
 * arrive in the stand-in.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SMForegroundGcmBroadcastReceiver extends BroadcastReceiver {
    private final Activity activity;
    private final IntentFilter intentFilter = new IntentFilter("com.melvarel.sdk.FOREGROUND_MESSAGE");

    public SMForegroundGcmBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    public IntentFilter getIntentFilter() {
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SMManager.getInstance().checkAndDisplayMessage(intent, activity);
    }
}
