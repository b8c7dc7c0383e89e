/*
 * Event for leaving a region intersection. It adds a numeric regionId to the parent's region,
 * equality and hash, and writes version and then regionId after the parent's externalized data.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

class SMEventRegionIntersectionExit extends SMEventRegionTransition {
    public double version = 1.5D;
    public long regionId;

    public SMEventRegionIntersectionExit() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            if (!super.equals(other)) {
                return false;
            } else {
                SMEventRegionIntersectionExit exit = (SMEventRegionIntersectionExit)other;
                return this.regionId == exit.regionId;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int superHash = super.hashCode();
        long id = this.regionId;
        // Mixes the high and low 32 bits of regionId the way Long.hashCode does. A regionId of -1
        // gives 0xFFFFFFFF00000000, which truncates to 0, so only the parent hash times 31
        // remains.
        return superHash * 31 + (int)(id ^ id >>> 32);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        ((Double)input.readObject()).doubleValue();
        // The order must match writeExternal: the version object first, then the raw long.
        this.regionId = input.readLong();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(this.version);
        output.writeLong(this.regionId);
    }

    public SMEventRegionIntersectionExit(String region, long regionId) {
        super(region);
        this.regionId = regionId;
        action = SMEventActionEnum.RegionIntersectionExit;
    }
}
