/*
 * App-wide holder built from a Context. It keeps the application context, the calling activity,
 * server configuration, a tag manager, the "tmobilesettings" preferences and the current Session.
 * setSession swaps sessions: it saves and logs out the old one, then installs a logout callback on
 * the new one that restarts LoginActivity. When updateElriFen is set, ElriFenService is given this
 * model at construction and on each non-null session change.
 */
package nl.elmeno.tmobile.my.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import nl.elmeno.tmobile.capi.model.entity.Name;
import nl.elmeno.tmobile.capi.model.resource.Customer;
import nl.elmeno.tmobile.my.activity.BaseActivity;
import nl.elmeno.tmobile.my.activity.LoginActivity;
import nl.elmeno.tmobile.my.fingerprint.marshmellow.FingerprintSystemService;
import nl.elmeno.tmobile.my.fingerprint.samsung.FingerprintSamsungService;
import nl.elmeno.tmobile.my.service.elrifen.ElriFenService;
import nl.elmeno.tmobile.my.tagmanager.TagManager;
import nl.elmeno.tmobile.my.tagmanager.TagManagerImpl;

public class Model {

	public final Context context;
	public final BaseActivity activity;
	public final SharedPreferences preferences;
	public final PreferenceHelper preferenceHelper;
	public final ServerConfiguration serverConfiguration;
	private final TagManager tagManager;
	private final boolean updateElriFen;
	public Session session = null;

	public Model(Context pContext, boolean pUpdateElriFen) {
		// The application context outlives any single activity. activity is the passed context
		// only when it is a BaseActivity, otherwise null.
		this.context = pContext.getApplicationContext();
		this.activity = pContext instanceof BaseActivity ? (BaseActivity) pContext : null;

		serverConfiguration = new ServerConfiguration(pContext);

		tagManager = new TagManagerImpl(pContext);
		// The container id comes from a string resource. The two pushes set logged-out defaults
		// before any session exists.
		tagManager.loadContainer(pContext.getString(2131296612));
		tagManager.pushToDataLayer("DL_login", "not logged in");
		tagManager.pushToDataLayer("DL_eligibility", "unknown");

		preferences = pContext.getSharedPreferences("tmobilesettings", Context.MODE_PRIVATE);
		preferenceHelper = new PreferenceHelper(preferences);
		updateElriFen = pUpdateElriFen;

		if (updateElriFen) {
			ElriFenService.sharedInstance.updateModel(this);
		}
	}

	/**
	 * Defaults to notifying ElriFenService.
	 */
	public Model(Context pContext) {
		this(pContext, true);
	}
	
	/**
	 * Sends the current session's customer type and gender to the tag manager, and returns the tag
	 * manager so callers can chain further calls. A user with hasPrepaid is tagged BUSINESS with
	 * property "unknown", and any other user RESIDENTIAL with "consumer". With no session, an
	 * empty consumer type is pushed.
	 */
	public final TagManager updateTags() {
		if (session != null) {
			if (session.user.hasPrepaid) {
				tagManager.pushToDataLayer("ConsumerType", Customer.CustomerType.BUSINESS.toString());
				tagManager.setUserProperty("customer_type", "unknown");
			} else {
				tagManager.pushToDataLayer("ConsumerType", Customer.CustomerType.RESIDENTIAL.toString());
				tagManager.setUserProperty("customer_type", "consumer");
			}
			tagManager.pushToDataLayer("Gender", Name.Gender.toTagValue(session.user.getGender()));
			String genderFirebase;
			// MALE maps to "male", FEMALE to "female", and any other value to "unknown".
			switch (session.user.getGender()) {
				case MALE:
					genderFirebase = "male";
					break;
				case FEMALE:
					genderFirebase = "female";
					break;
				default:
					genderFirebase = "unknown";
					break;
			}
			tagManager.setUserProperty("geslacht", genderFirebase);
		} else {
			tagManager.pushToDataLayer("ConsumerType", "");
			tagManager.setUserProperty("customer_type", "unknown");
		}
		return tagManager;
	}

	/**
	 * The old session's user is saved before it is logged out, and its callback is detached
	 * afterwards, so the discarded session can no longer reach this model. Passing null clears the
	 * session. Passing the current session again logs it out and then reinstalls it.
	 */
	public final void setSession(Session session) {
		if (this.session != null) {
			this.session.saveUser();
			this.session.logout();
			this.session.onLogout = null;
		}
		this.session = session;
		if (this.session != null) {
			this.session.onLogout = s -> {

				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("skip_splash", true);
				// NEW_TASK is needed because the activity is started from the application context,
				// and CLEAR_TASK drops the existing back stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
				context.startActivity(intent);

			};
			if (updateElriFen) {
				ElriFenService.sharedInstance.updateModel(this);
			}
		}
	}

	/**
	 * Checks the system fingerprint service on Android M and later. If that reports none and the
	 * maker or brand is Samsung, the Samsung service is checked as well.
	 */
	public final boolean isFingerprintAvailable() {
		boolean fingerPrintAvailable = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			FingerprintSystemService service = new FingerprintSystemService(context);
			fingerPrintAvailable = service.isAvailable();
		}

		if (!fingerPrintAvailable && (android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung") || android.os.Build.BRAND.equalsIgnoreCase("samsung"))) {
			FingerprintSamsungService service = new FingerprintSamsungService(context);
			if (service.hasFingerprint) {
				fingerPrintAvailable = true;
			}
		}
		return fingerPrintAvailable;
	}

	/**
	 * Only builds the session; the caller must still pass it to setSession to make it current.
	 */
	public final Session createSession(User user) {
		return new Session(context, user, serverConfiguration, tagManager);
	}

	/**
	 * Reads the same preferences file as the constructor, so both helpers see the same values.
	 */
	public static PreferenceHelper getPreferenceHelper(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("tmobilesettings", Context.MODE_PRIVATE);
		return new PreferenceHelper(preferences);
	}
}
