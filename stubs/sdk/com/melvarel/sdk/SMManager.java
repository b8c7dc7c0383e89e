/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * The SDK's entry point. start() keeps the settings and reads the event cache; events go through
 * the SDK's web service manager, which sends nothing before the device's first registration, and
 * the stand-in never registers (there is no platform), so events stay in the cache. No message
 * arrives, so there is nothing to display.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class SMManager {
    private static SMManager instance;

    // what the web service calls are made with
    public static boolean useApiKey = false;
    public static String apiKey = "";
    public static boolean isSimulator = false;
    public static String clientId = "";
    public static String privateKey;
    public static String baseUrl = "";
    public static String userAgent;
    public static boolean firstSetInfoDone = false;
    public static boolean useApiV1 = true;
    public static boolean isHuawei = false;
    public static String pushToken;
    public static String appId = "";
    public static boolean inAppContentEnabled = false;
    public static String frameworkType = "native";

    public boolean started;
    public boolean setInfoPending;

    private Context context;
    private int notificationSmallIcon;
    private final CacheManager cacheManager = new CacheManager();
    private final StorageManager storageManager = new StorageManager();
    private final SMObserverManager observerManager = new SMObserverManager();

    public static synchronized SMManager getInstance() {
        if (instance == null) {
            instance = new SMManager();
        }
        return instance;
    }

    public void start(SMSettings settings, Application application) {
        context = application.getApplicationContext();
        privateKey = settings.PrivateKey;
        if (storageManager.getString(context, "NotificationEnabled").isEmpty()) {
            storageManager.setString(context, "NotificationEnabled", "true");
        }
        cacheManager.loadEvents(context);
        started = true;
    }

    public void sendSMEvent(SMEvent event) {
        if (context == null) {
            SMLog.d("SM_SDK", "The SDK is not started. No event was sent.");
            return;
        }
        new WebServiceManager().sendEvent(context, event);
    }

    public void enableNotifications() {
        setNotificationsEnabled(true);
    }

    public void disableNotifications() {
        setNotificationsEnabled(false);
    }

    private void setNotificationsEnabled(boolean enabled) {
        if (context != null) {
            storageManager.setString(context, "NotificationEnabled", enabled ? "true" : "false");
        }
    }

    /** Whether the user allowed the SDK's notifications (not the system setting). */
    public boolean areNotificationEnabled() {
        return context != null && storageManager.getString(context, "NotificationEnabled").equals("true");
    }

    public void setNotificationSmallIcon(int icon) {
        notificationSmallIcon = icon;
    }

    public SMObserverManager getObserverManager() {
        return observerManager;
    }

    /** Shows the message an intent carries; no message arrives in the stand-in. */
    public void checkAndDisplayMessage(Intent intent, Activity activity) {
        SMLog.d("SM_SDK", "No message to display");
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public boolean isGeolocationEnabled() {
        return false;
    }
}
