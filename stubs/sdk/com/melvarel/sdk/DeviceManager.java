/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * What the SDK reads about the device.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.util.Locale;
import java.util.TimeZone;

class DeviceManager {

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressWarnings("deprecation")
    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    public String getCountry(Context context) {
        return locale(context).getCountry();
    }

    private Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getPlatformName() {
        return "Android";
    }
}
