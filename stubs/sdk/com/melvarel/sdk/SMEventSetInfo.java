/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * Sends the device's information; the first one registers the device. An empty field list means
 * every field.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public class SMEventSetInfo extends SMEvent {
    public boolean initial;
    public List<String> fields = new ArrayList<>();

    public SMEventSetInfo() {
        this.action = SMEventActionEnum.SetInfo;
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeBoolean(initial);
        output.writeObject(new ArrayList<>(fields));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        initial = input.readBoolean();
        fields = (List<String>) input.readObject();
    }
}
