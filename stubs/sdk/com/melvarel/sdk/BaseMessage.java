/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Holds the logical type that media events carry.
 */
package com.melvarel.sdk;

class BaseMessage {
    /** No message of the stand-in names a logical type. */
    public enum LogicalType {
    }
}
