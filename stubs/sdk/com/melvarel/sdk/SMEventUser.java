/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * An event about the app's user: the user's profile (or e-mail) and the user's data.
 */
package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

public class SMEventUser extends SMEvent {
    public String Profile;
    public String Email;

    public SMEventUser() {
    }

    public SMEventUser(SMEventActionEnum action, String profile, Hashtable<String, String> data, SMCallback callback) {
        this.action = action;
        this.Profile = profile;
        this.Data = data;
        this.Callback = callback;
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
        output.writeObject(Profile);
        output.writeObject(Email);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
        Profile = (String) input.readObject();
        Email = (String) input.readObject();
    }
}
