/*
 * Stand-in (stubs/sdk) for the device maker's fingerprint SDK, which no registry serves.
 * It reports the feature as not available on this device.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {
    public Spass() {
    }

    /** The stand-in runs on no device: initialising always fails. */
    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("Fingerprint SDK not available on this device");
    }

    /** No feature is enabled. */
    public boolean isFeatureEnabled(int feature) {
        return false;
    }
}
