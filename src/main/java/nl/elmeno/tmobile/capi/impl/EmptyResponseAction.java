/*
 * Rx action that ignores the emitted value and reports success to the listener, if any, with a
 * null response and fromCache false.
 */
package nl.elmeno.tmobile.capi.impl;

import rx.functions.Action1;

final class EmptyResponseAction implements Action1 {

    private final CapiClient.RequestListener listener;

    private EmptyResponseAction(CapiClient.RequestListener listener) {
        this.listener = listener;
    }

    public static Action1 create(CapiClient.RequestListener listener) {
        return new EmptyResponseAction(listener);
    }

    @Override
    public final void call(Object o) {
        if (listener != null) {
            listener.onResponse(null, false);
        }
    }
}
