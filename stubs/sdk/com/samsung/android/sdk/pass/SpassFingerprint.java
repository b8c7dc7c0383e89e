/*
 * Stand-in (stubs/sdk) for the device maker's fingerprint SDK, which no registry serves.
 * No fingerprint reader is available: no finger is registered and identification never starts.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {

    /** Receives the result of an identification. */
    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void startIdentify(IdentifyListener listener) {
        throw new SpassInvalidStateException("Fingerprint reader not available on this device");
    }

    /** Nothing is running, so there is nothing to cancel. */
    public void cancelIdentify() {
    }

    public String getGuideForPoorQuality() {
        return "";
    }
}
