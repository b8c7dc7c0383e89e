/*
 * Stand-in (stubs/sdk) for the device maker's fingerprint SDK, which no registry serves.
 * Thrown when identification cannot start.
 */
package com.samsung.android.sdk.pass;

public class SpassInvalidStateException extends IllegalStateException {
    public SpassInvalidStateException(String message) {
        super(message);
    }
}
