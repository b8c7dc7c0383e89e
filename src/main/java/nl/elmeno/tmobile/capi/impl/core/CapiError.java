/*
 * Represents an API failure with a status code, a retryable flag, timeout and network flags, and
 * optionally the call that failed. Constructors that take no code use -1. Every public constructor
 * except the seven-argument one passes through two private overloads that set timeout and network
 * to false and the call to null.
 */
package nl.elmeno.tmobile.capi.impl.core;

import nl.elmeno.tmobile.capi.net.CapiCall;

public class CapiError extends Throwable {

    private final CapiCall call;

    /**
     * The byte and char overloads differ only in the type of their unused last argument.
     */
    private CapiError(final int code, final String message, final Throwable throwable, final boolean retryable, final byte ignore) {
        this(code, message, throwable, retryable, '\0');
    }
    private CapiError(final int code, final String message, final Throwable throwable, final boolean retryable, final char ignore) {
        this(code, message, throwable, retryable, false, false, null);
    }

    public CapiError() {
        this(-1, null, null, false);
    }
    public CapiError(final String message) {
        this(-1, message);
    }
    public CapiError(final int code, final String message) {
        this(code, message, null, false);
    }
    public CapiError(final String message, final Throwable throwable) {
        this(-1, message, throwable, false);
    }
    public CapiError(final int code, final String message, final Throwable throwable, final boolean retryable) {
        this(code, message, throwable, retryable, (byte) 0);
    }
    public CapiError(final int code, final String message, final Throwable throwable, final boolean retryable, final boolean timeout, final boolean network, final CapiCall call) {
        super(message, throwable);
        this.code = code;
        this.retryable = retryable;
        this.timeout = timeout;
        this.network = network;
        this.call = call;
    }
    public final int code;
    public final boolean retryable;
    public final boolean timeout;
    public final boolean network;

    @Override
    public String toString() {
        final String string = super.toString();
        // When a call was given, its URL is appended, for example "... >> Account".
        return this.call == null ? string : string + " >> " + call.getUrl();
    }
}
