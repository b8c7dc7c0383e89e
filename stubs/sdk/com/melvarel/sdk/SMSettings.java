/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * The settings the SDK is started with.
 */
package com.melvarel.sdk;

public class SMSettings {
    /** Without a private key the app does not start the SDK. */
    public String PrivateKey;
}
