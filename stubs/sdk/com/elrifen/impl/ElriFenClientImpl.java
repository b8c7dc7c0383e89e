/*
 * Stand-in (stubs/sdk) for the personalisation and banner SDK, which no registry serves.
 * Keeps the profile in memory and logs the events; there is no platform to send them to, so no
 * profile id is given and no interaction (banner) arrives.
 */
package com.elrifen.impl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.elrifen.ElriFenClient;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElriFenClientImpl implements ElriFenClient {
    private static final String TAG = "ElriFenClient";

    private final Map<String, List<String>> profile = new HashMap<>();
    /** The banner plug-ins of the interactions shown; none arrives without the platform. */
    private final List<Plugin> plugins = new ArrayList<>();
    private String locale;

    public ElriFenClientImpl(Context context) {
        // Loaded plug-ins are destroyed when an activity pauses.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(
                    (Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                            Application.ActivityLifecycleCallbacks.class.getClassLoader(),
                            new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                            new ActivityLifeCycleProxy(this)));
        }
    }

    @Override
    public String getProfileId() {
        return null;
    }

    @Override
    public synchronized String getProfileValue(String key) {
        List<String> values = profile.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Override
    public synchronized void setProfileValue(String key, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        profile.put(key, values);
    }

    @Override
    public synchronized void setProfileValues(String key, List<String> values) {
        profile.put(key, new ArrayList<>(values));
    }

    @Override
    public void createEvent(String type, Map<String, String> properties) {
        Log.d(TAG, "event " + type + " " + properties + " (" + locale + ")");
    }

    @Override
    public void setLocale(String locale) {
        this.locale = locale;
    }

    void handlePluginsDestroy() {
        List<Plugin> loaded;
        synchronized (this) {
            loaded = new ArrayList<>(plugins);
            plugins.clear();
        }
        for (Plugin plugin : loaded) {
            plugin.onDestroy();
        }
    }
}
