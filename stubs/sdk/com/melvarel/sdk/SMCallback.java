/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * The result of a call: the answer's text, or the response code and the error.
 */
package com.melvarel.sdk;

public interface SMCallback {
    void onSuccess(String message);

    void onError(int code, Exception exception);
}
