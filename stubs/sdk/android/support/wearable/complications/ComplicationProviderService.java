/*
 * Stand-in (stubs/sdk) for the old Wear support library's ComplicationProviderService, which no registry this
 * project reaches serves: the service that a complication provider extends. The watch face's host asks it for a
 * complication's data by onComplicationUpdate and takes the answer through the manager it hands in. Here the host
 * (the watch's start command and its test) builds the service and calls onComplicationUpdate itself, so the
 * service gives no binder.
 */
package android.support.wearable.complications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class ComplicationProviderService extends Service {
    /** Answers the complication {@code complicationId}, of the given type, by {@code manager.updateComplicationData}. */
    public abstract void onComplicationUpdate(int complicationId, int type, ComplicationManager manager);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
