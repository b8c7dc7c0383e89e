/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * A message that was opened, with the display mode of in-app content.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SMEventPushOpened extends SMEventAction {
    public SMInAppContent.DisplayMode displayMode;

    public SMEventPushOpened() {
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(displayMode);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        displayMode = (SMInAppContent.DisplayMode) input.readObject();
    }
}
