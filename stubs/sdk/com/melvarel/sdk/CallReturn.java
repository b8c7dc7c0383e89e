/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * The outcome of one web service call.
 */
package com.melvarel.sdk;

class CallReturn {
    public int responseCode;
    public String message;
    public String origin;
    public Exception exception;
}
