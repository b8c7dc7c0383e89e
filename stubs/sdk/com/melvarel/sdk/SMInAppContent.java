/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Holds the display mode an opened in-app content message reports.
 */
package com.melvarel.sdk;

public class SMInAppContent {
    /** No in-app content arrives in the stand-in, so no mode is named. */
    public enum DisplayMode {
    }
}
