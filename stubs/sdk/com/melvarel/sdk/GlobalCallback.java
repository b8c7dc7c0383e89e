/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Receives what a background step produced (for example the object read from a file).
 */
package com.melvarel.sdk;

public interface GlobalCallback {
    void onAfterProcess(Object result);
}
