/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * An event about a region the device entered or left.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SMEventRegionTransition extends SMEvent {
    public String region;

    public SMEventRegionTransition() {
    }

    public SMEventRegionTransition(String region) {
        this.region = region;
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(region);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        region = (String) input.readObject();
    }
}
