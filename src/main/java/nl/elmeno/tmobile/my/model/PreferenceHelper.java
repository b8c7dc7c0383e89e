package nl.elmeno.tmobile.my.model;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.function.Supplier;

import kotlin.Pair;
import unnamed.DisplayMode;
import unnamed.LanguageSetting;

public class PreferenceHelper {

	/**
	 * Static and in memory only: shared by every instance and lost when the process dies.
	 */
	private static HashMap<String, Calendar> calendars = new HashMap<>();

	public SharedPreferences preferences;

	public PreferenceHelper(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	// PREFERENCES

	public final boolean isFirstUser() {
		return preferences.getBoolean("FIRST_USER", false);
	}

	/**
	 * Whether the given account has seen the warm welcome, the last onboarding screen; a null
	 * account id is kept under its own key.
	 */
	public final boolean isWarmWelcomeShown(Integer userId) {
		return preferences.getBoolean("WARM_WELCOME_SHOWN_" + userId, false);
	}

	public final void setWarmWelcomeShown(Integer userId, boolean shown) {
		preferences.edit().putBoolean("WARM_WELCOME_SHOWN_" + userId, shown).apply();
	}

	/** How many times the given account has been shown the matched-subscriptions popup. */
	public final int matchedSubscriptionsPopupCount(Integer userId) {
		return preferences.getInt("MATCHED_POPUP_COUNT_" + userId, 0);
	}

	public final void setMatchedSubscriptionsPopupCount(Integer userId, int count) {
		preferences.edit().putInt("MATCHED_POPUP_COUNT_" + userId, count).apply();
	}

	/** Whether the matched-subscriptions popup may be shown on this device. */
	public final boolean isMatchedPopupEnabled() {
		return preferences.getBoolean("MATCHED_POPUP_ENABLED", true);
	}

	public final void setMatchedPopupEnabled(boolean enabled) {
		preferences.edit().putBoolean("MATCHED_POPUP_ENABLED", enabled).apply();
	}

	/** Whether the warning about signing in with the SIM has been shown on this device. */
	public final boolean isSimWarningShown() {
		return preferences.getBoolean("SIM_WARNING_SHOWN", false);
	}

	public final void setSimWarningShown(boolean shown) {
		preferences.edit().putBoolean("SIM_WARNING_SHOWN", shown).apply();
	}

	/** Whether the overview has started the business flow on this device (read with get()). */
	public final Supplier<Boolean> businessFlowShown() {
		return () -> preferences.getBoolean("BUSINESS_FLOW_SHOWN", false);
	}

	public final void setBusinessFlowShown(boolean shown) {
		preferences.edit().putBoolean("BUSINESS_FLOW_SHOWN", shown).apply();
	}

	public static void putCalendar(String what, Calendar c) {
		calendars.put(what, c);
	}

	public static Calendar getCalendar(String what) {
		return calendars.get(what);
	}

	public final String getPushRegistrationId() {
		return preferences.getString("PUSH_NOTIFICATION_REGISTRATION_ID", "");
	}


	// STORE THE REGISTRATION ID AND THE APP VERSION IN THE APPLICATION'S
	// SHARED PREFERENCES.
	public final void setPushRegistrationId(String registrationId) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("PUSH_NOTIFICATION_REGISTRATION_ID", registrationId);
		editor.putString("PUSH_NOTIFICATION_APP_VERSION", "4.1.1");
		editor.apply();
	}

	@SuppressLint("CommitPrefEdits")
	public final synchronized int nextNotificationId() {
		int id = preferences.getInt("NEXT_NOTIFICATION_ID", 10);
		if (id > 1000) {
			id = 10;
		}

		final SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("NEXT_NOTIFICATION_ID", id + 1);
		editor.commit();

		return id;
	}

	/**
	 * The chosen language; until one is chosen, the app follows the system (id 2).
	 */
	public final LanguageSetting getLanguage() {
		return LanguageSetting.fromId(preferences.getInt("LANGUAGE", 2));
	}

	public final void setLanguage(LanguageSetting language) {
		preferences.edit().putInt("LANGUAGE", language.getId()).apply();
	}

	/**
	 * The chosen display mode; SYSTEM until one is chosen.
	 */
	public final DisplayMode getDisplayMode() {
		return DisplayMode.Companion.fromValue(preferences.getInt("DISPLAY_MODE", DisplayMode.SYSTEM.getMode()));
	}

	public final void setDisplayMode(DisplayMode mode) {
		preferences.edit().putInt("DISPLAY_MODE", mode.getMode()).apply();
	}

	/**
	 * This install's Fernet key for EncryptionService (URL-safe Base64 of 32 random bytes), made and
	 * stored on first use.
	 */
	public final synchronized String serializedKey() {
		String key = preferences.getString("FERNET_KEY", null);
		if (key == null) {
			byte[] bytes = new byte[32];
			new SecureRandom().nextBytes(bytes);
			key = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
			preferences.edit().putString("FERNET_KEY", key).apply();
		}
		return key;
	}

	/**
	 * Whether a device label for push was stored, and that label.
	 */
	public final Pair<Boolean, String> notificationInfo() {
		return new Pair<>(preferences.contains("DEVICE_LABEL"), preferences.getString("DEVICE_LABEL", null));
	}

	/** Stores the device label sent with push login and logout events; null removes it. */
	public final void storeDeviceLabel(String label) {
		preferences.edit().putString("DEVICE_LABEL", label).apply();
	}

	/**
	 * Range 0..9999, which can collide with the sequential range.
	 */
	public static int randomNotificationId() {
		return new Random().nextInt(10000);
	}

}
