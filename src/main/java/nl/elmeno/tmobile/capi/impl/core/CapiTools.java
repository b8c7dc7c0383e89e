/*
 * Builds HTTP header values: two User-Agent strings that embed the app version and the Android
 * release, and a Bearer Authorization value. Both user agent methods first call loadPackageInfo,
 * which reads the version from the PackageManager and caches it in static fields.
 */
package nl.elmeno.tmobile.capi.impl.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import nl.elmeno.tmobile.capi.net.CapiToken;

public abstract class CapiTools {

	private static String versionName = null;
	private static int versionCode = 0;

	/**
	 * Queries only while versionName is null; a NameNotFoundException stores an empty name, so the
	 * lookup is not retried and both user agents then carry an empty version.
	 */
	private static void loadPackageInfo(Context context) {
		if (versionName == null) {
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				versionName = pi.versionName;
				versionCode = pi.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				versionName = "";
				versionCode = 0;
			}
		}
	}

	public static String getUserAgent(Context context) {
		loadPackageInfo(context);
		return "My T-Mobile " + versionName + " (Android " + android.os.Build.VERSION.RELEASE + "; " + android.os.Build.FINGERPRINT + ")";
	}

	public static String getShortUserAgent(Context context) {
		loadPackageInfo(context);
		return "Android " + Build.VERSION.RELEASE + " My T-Mobile " + versionName;
	}

	/**
	 * Example: access token abc gives "Bearer abc".
	 */
	public static String getAuthorizationHeader(CapiToken token) {
		return "Bearer " + token.getAccessToken();
	}
}
