/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Sends the failed user events that the web service manager queued for it, then stops.
 */
package com.melvarel.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SMUserEventService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CacheManager cacheManager = SMManager.getInstance().getCacheManager();
        WebServiceManager manager = new WebServiceManager();
        for (SMEvent event : cacheManager.userEvents) {
            cacheManager.userEvents.remove(event);
            event.tryCount++;
            manager.dispatchEvent(this, event, true, null);
        }
        cacheManager.saveEvents(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
