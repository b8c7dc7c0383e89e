/*
 * Sends app analytics to two backends: events pushed to the Google Tag Manager data layer (screen
 * views, gaEvent events, transactions, timings, raw pushes), and Firebase Analytics events and
 * user properties (screens, logged events, per-item transactions). The data layer wrapper is
 * created lazily by getDataLayer, and its first creation pushes the app version. Both library
 * instances come from the context given to the constructor. loadContainer only starts an
 * asynchronous load, and the container field is filled in later by its callback. String values
 * sent to Firebase are cut to 100 characters, and user property values to 36.
 */
package nl.elmeno.tmobile.my.tagmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nl.elmeno.tmobile.my.R;

public class TagManagerImpl implements TagManager {

	// For tracking the customer type through the analytics
	private boolean businessAdmin = false;

	/**
	 * Created on first use by getDataLayer; every data layer method goes through that getter
	 * instead of reading this field.
	 */
	private TagDataLayer dataLayer;
	private final com.google.android.gms.tagmanager.TagManager tagManager;
	/**
	 * Null from the start of each loadContainer call until that load's result callback runs.
	 */
	TagContainer container;
	private final FirebaseAnalytics analytics;

	/**
	 * Gets both library instances for the context and records the app version as a Firebase user
	 * property at once.
	 */
	public TagManagerImpl(final Context context) {
	    tagManager = com.google.android.gms.tagmanager.TagManager.getInstance(context);
	    analytics = FirebaseAnalytics.getInstance(context);
		analytics.setUserProperty("appVersionName", "4.1.1");
	}

    /**
     * Starts a load that prefers a fresh container, with the raw resource as the packaged default.
     * The call returns at once, and the container field is set later in the callback.
     */
    @Override
    public final void loadContainer(final String containerId) {
	    container = null;
	    final PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferFresh(containerId, R.raw.online);
	    pending.setResultCallback(new ResultCallback<ContainerHolder>() {
		    @Override
		    public final void onResult(final ContainerHolder containerHolder) {
			    container = new TagContainer(containerHolder.getContainer());
		    }
	    });
    }

	/**
	 * Creates the wrapper on first use and pushes the app version a single time, so it reaches the
	 * data layer before any event pushed through this getter.
	 */
	private TagDataLayer getDataLayer() {
		if (dataLayer == null) {
			dataLayer = new TagDataLayer(tagManager.getDataLayer());
			dataLayer.push("appVersionName", "4.1.1");
		}
		return dataLayer;
	}

	/**
	 * Pushes a screenView event whose only value is screenName.
	 */
	@Override
	public final void trackScreenView(final String screenName) {
		final TagDataLayer tagDataLayer = getDataLayer();
		if (tagDataLayer != null) {
			final Map<String, Object> val = new HashMap<>();
			val.put("screenName", screenName);
			tagDataLayer.pushEvent("screenView", val);
		}
	}

	@Override
	public final void trackScreen(final Activity activity, final String screenName) {
		analytics.a.zzJm().setCurrentScreen(activity, screenName, null);
	}

	@Override
	public final void trackEvent(final String category, final String action, final String label, final String value) {
		new StringBuilder()
			.append("Tracking event ")
			.append(category)
			.append(" - ")
			.append(action)
			.append(" - ")
			.append(label);

		// The value is pushed as the String given, not converted to a number.
		final TagDataLayer tagDataLayer = getDataLayer();
		if (tagDataLayer != null) {
			final Map<String, Object> values = new HashMap<>();
			values.put("eventCategory", category);
			values.put("eventAction", action);
			values.put("eventLabel", label);
			values.put("eventValue", value);
			tagDataLayer.pushEvent("gaEvent", values);
		}
	}

	/**
	 * String values in param are cut to 100 characters in place, so the caller's bundle changes
	 * too; param must not be null.
	 */
	@Override
	public final void logEvent(final String event, final Bundle param) {
		final Bundle firebaseBundle = truncateStringValues(param);
		analytics.logEvent(event, firebaseBundle);
	}

	/**
	 * Truncates the caller's bundle in place, then adds the screen keys to that same bundle.
	 */
	@Override
	public final void navigateToScreen(final String screenName, final Bundle param, final boolean fromSideMenu) {
		final Bundle firebaseBundle = truncateStringValues(param);
		goToScreen(screenName, firebaseBundle, fromSideMenu);
	}

	@Override
	public final void navigateToScreenSimple(final String screenName, final boolean fromSideMenu) {
		goToScreen(screenName, new Bundle(), fromSideMenu);
	}

	/**
	 * Writes screen_name and from_menu last, overwriting any caller keys with those names, then
	 * logs go_to_screen. For example, ("Bills", true) gives screen_name=Bills and
	 * from_menu=from_menu.
	 */
	private void goToScreen(final String screenName, final Bundle firebaseBundle, final boolean fromSideMenu) {
		firebaseBundle.putString("screen_name", screenName);
		firebaseBundle.putString("from_menu", (fromSideMenu) ? "from_menu" : "not_from_menu");
		analytics.logEvent("go_to_screen", firebaseBundle);
	}

	@Override
	public final void trackTransaction(
		final String transactionId,
		final String totalCost,
		final String tax,
		final String shipping,
		final String currency,
		final String affiliation,
		final ArrayList<Map<String, String>> products) {

		final TagDataLayer tagDataLayer = getDataLayer();
		if (tagDataLayer != null) {
			// A tag manager transaction
			final Map<String, Object> dataMap = new HashMap<>();
			// Amounts are stored as the Strings given, and products is stored as the list object
			// itself.
			dataMap.put("transactionId", transactionId);
			dataMap.put("transactionAffiliation", affiliation);
			dataMap.put("transactionTotal", totalCost);
			dataMap.put("transactionTax", tax);
			dataMap.put("transactionShipping", shipping);
			dataMap.put("transactionCurrency", currency);
			dataMap.put("transactionProducts", products);
			tagDataLayer.pushEvent("transaction", dataMap);

			// Clean up the transaction values (for next item/transaction)
			dataMap.put("transactionId", null);
			dataMap.put("transactionAffiliation", null);
			dataMap.put("transactionTotal", null);
			dataMap.put("transactionTax", null);
			dataMap.put("transactionShipping", null);
			dataMap.put("transactionCurrency", null);
			dataMap.put("transactionProducts", null);
			// The same map, with every transaction key set to null, is pushed without an event
			// through the wrapped DataLayer, because TagDataLayer offers no map-only push.
			tagDataLayer.dataLayer.push(dataMap);
		}
	}

	@Override
	public final void trackTransactionItem(
		final String sku,
		final String name,
		final int amount,
		final String unit,
		final int totalPrice,
		final int promoDiscount,
		final boolean excl,
		final boolean success) {
		// Each call logs one Firebase transaction event for a single item, with a fresh random
		// UUID as transaction_id.
		final Bundle bundle = new Bundle();
		bundle.putString("transaction_id", truncate(UUID.randomUUID().toString()));
		// sku and name are cut to 100 characters and must not be null; unit is stored unchanged.
		bundle.putString("transaction_product_sku",     truncate(sku));
		bundle.putString("transaction_product",         truncate(name));
		bundle.putInt("transaction_product_amount",  amount);
		bundle.putString("transaction_product_unit", unit);
		bundle.putInt("transaction_total", totalPrice);
		// The discount key is added only for a positive promoDiscount; zero or a negative value
		// gives only transaction_without_promotion.
		if (promoDiscount > 0) {
			bundle.putString("transaction_promotion", "transaction_with_promotion");
			bundle.putInt("transaction_discount",          promoDiscount);
		} else {
			bundle.putString("transaction_promotion", "transaction_without_promotion");
		}
		// The booleans become fixed strings: excl true gives transaction_tax_excl, and success
		// false gives failure.
		bundle.putString("transaction_tax", excl ? "transaction_tax_excl" : "transaction_tax_incl");
		bundle.putString("transaction_success", success ? "success" : "failure");

		analytics.logEvent("transaction", bundle);
	}

	@Override
	public final void trackTiming(final String category, final String var, final long time) {
		new StringBuilder()
			.append("Tracking timing ")
			.append(category)
			.append(" ")
			.append(var)
			.append(" ")
			.append(time)
			.append(" ms");

		// time is pushed as a long under timingValue.
		final TagDataLayer tagDataLayer = getDataLayer();
		if (tagDataLayer != null) {
			final Map<String, Object> values = new HashMap<>();
			values.put("timingCategory", category);
			values.put("timingVar", var);
			values.put("timingValue", time);
			tagDataLayer.pushEvent("timing", values);
		}
	}

	@Override
	public final void pushToDataLayer(final String key, final String value) {
		// Goes through getDataLayer, so the first call of any data layer method also pushes the
		// app version.
		getDataLayer().push(key, value);
	}

	@Override
	public final void setUserProperty(final String property, final String value) {
		// A business_admin customer type sets a flag that lasts for the life of this object. After
		// that, a business_end_user value is dropped, while other values are still set. Example:
		// admin then end_user leaves admin, but end_user then admin sets both in turn.
		if ("customer_type".equals(property)) {
			if ("business_admin".equals(value)) {
				businessAdmin = true;
			} else if ("business_end_user".equals(value) && businessAdmin) {
				return;
			}
		}
		// User property values are limited to 36 characters
		analytics.setUserProperty(property, (value.length() > 36) ? value.substring(0, 36) : value);
	}

	/**
	 * Replaces each String value with its truncated form in the same bundle and returns that
	 * bundle; values of other types are left as they are.
	 */
	private static Bundle truncateStringValues(final Bundle bundle) {
		for (final String key : bundle.keySet()) {
			final Object o = bundle.get(key);
			if (o instanceof String) {
				bundle.putString(key, truncate(bundle.getString(key)));
			}
		}
		return bundle;
	}


	/**
	 * Truncates a value for Firebase analytics, which limits parameter values to 100 characters.
	 *
	 * @param value The value parameter to truncate
	 * @return The value limited to at most 100 characters
	 */
	private static String truncate(final String value) {
		// Example: a 120-character value keeps its first 100 characters; a null value throws
		// NullPointerException.
		return (value.length() > 100) ? value.substring(0, 100): value;
	}
}
