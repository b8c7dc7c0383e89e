/*
 * Stand-in (stubs/sdk) for the device maker's fingerprint SDK, which no registry serves.
 * Thrown when the SDK cannot run on this device; in the stand-in that is always the case.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
