/*
 * Region-exit event that its region constructor tags RegionOnLeave; it appends a version value
 * after the parent's externalized data.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

class SMEventRegionExit extends SMEventRegionTransition {
    public double version = 1.5D;

    public SMEventRegionExit() {
    }

    /**
     * Reads back the version value written by writeExternal so the stream stays aligned; the field
     * itself keeps its initializer.
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        ((Double)input.readObject()).doubleValue();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(this.version);
    }

    public SMEventRegionExit(String region) {
        super(region);
        action = SMEventActionEnum.RegionOnLeave;
    }
}
