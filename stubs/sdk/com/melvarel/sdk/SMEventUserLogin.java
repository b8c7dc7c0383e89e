/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * The user logged login: the profile, the user's data and who hears the result (may be null).
 */
package com.melvarel.sdk;

import java.util.Hashtable;

public class SMEventUserLogin extends SMEventUser {
    public SMEventUserLogin() {
    }

    public SMEventUserLogin(String profile, Hashtable<String, String> data, SMCallback callback) {
        super(SMEventActionEnum.UserLogin, profile, data, callback);
    }
}
