/*
 * Immutable holder of two long values, size and time, exposed through getters with no validation,
 * so zero or negative values pass through unchanged.
 */
package com.sybelix.tmnl.model.request;

public final class SizeOverTime {

    private final long size;
    private final long time;

    public SizeOverTime(long size, long time) {
        this.size = size;
        this.time = time;
    }

    public final long getSize() {
        return size;
    }

    public final long getTime() {
        return time;
    }
}
