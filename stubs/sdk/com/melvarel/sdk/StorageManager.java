/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * The SDK's stored values, in the app's private preferences; a value never stored reads as "".
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.SharedPreferences;

class StorageManager {
    private static final String FILE = "melvarel_sdk";

    private SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public void setString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
