/*
 * Rx error action: tells the client's token listener about retryable errors, then passes the error
 * to the listener, if any. It records no failures and has no fallback to a stored response.
 */
package nl.elmeno.tmobile.capi.impl;

import nl.elmeno.tmobile.capi.impl.core.CapiError;

import rx.functions.Action1;

final class ErrorAction implements Action1 {

    private final CapiClient client;
    private final CapiClient.RequestListener listener;

    private ErrorAction(CapiClient client, CapiClient.RequestListener listener) {
        this.client = client;
        this.listener = listener;
    }

    public static Action1 create(CapiClient client, CapiClient.RequestListener listener) {
        return new ErrorAction(client, listener);
    }

    @Override
    public final void call(Object o) {
        // The emitted value must be a CapiError, or the cast throws.
        Throwable error = (Throwable) o;
        if (((CapiError)error).retryable) {
            client.notifyTokenListener();
        }
        if (listener != null) listener.onError(error);
    }
}
