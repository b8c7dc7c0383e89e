/*
 * Stand-in (stubs/sdk) for the old Wear support library's ProviderUpdateRequester, which no registry this
 * project reaches serves: asks the watch face's complication host, by a broadcast, to update every
 * complication that the given provider serves. Without a watch face (as under Robolectric) nobody answers.
 */
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ProviderUpdateRequester {
    public static final String ACTION_REQUEST_UPDATE_ALL = "android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL";
    public static final String EXTRA_PROVIDER = "provider";

    private final Context context;
    private final ComponentName provider;

    public ProviderUpdateRequester(Context context, ComponentName provider) {
        this.context = context;
        this.provider = provider;
    }

    public void requestUpdateAll() {
        context.sendBroadcast(new Intent(ACTION_REQUEST_UPDATE_ALL).putExtra(EXTRA_PROVIDER, provider));
    }
}
