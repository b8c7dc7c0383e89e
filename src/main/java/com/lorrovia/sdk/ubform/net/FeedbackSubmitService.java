/*
 * Background service that resends queued feedback once the device has a network connection.
 * submitPending starts it, and onCreate registers a connectivity receiver. When connected, the
 * receiver loads every payload from RetryQueueDB, passes each to NetworkManager.submitPayload with
 * this service as the callback, then stops the service. Each successful submit calls back into
 * removeFromQueue, which deletes that payload's row by id, and onDestroy unregisters the receiver.
 */
package com.lorrovia.sdk.ubform.net;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.lorrovia.sdk.ubform.utils.RetryQueueDB;

import java.util.List;

public class FeedbackSubmitService extends Service implements NetworkCallbackInterface {

    private BroadcastReceiver connectivityReceiver;

    public static void submitPending(Context c) {
        Intent i = new Intent(c, FeedbackSubmitService.class);
        i.setAction("com.lorrovia.sdk.ubform.net.action.SUBMIT");
        c.startService(i);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // A null active network counts as offline, so nothing is sent and the service
                // waits for the next connectivity broadcast.
                boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    // Resubmit every queued payload once the network is back
                    List<APIPayload> queue = RetryQueueDB.getInstance(FeedbackSubmitService.this).getQueuedPayloads();
                    for (APIPayload payload : queue) {
                        NetworkManager.submitPayload(payload, getApplicationContext(), FeedbackSubmitService.this);
                    }
                    // The service stops right after queuing the requests, without waiting for
                    // responses; queue rows are still removed later through the callback on this
                    // instance.
                    stopSelf();

                }
            }
        };
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void removeFromQueue(String payload) {
        SQLiteDatabase db = RetryQueueDB.getInstance(FeedbackSubmitService.this).getWritableDatabase();
        db.delete("queue", "id = ?", new String[]{payload});
    }
}
