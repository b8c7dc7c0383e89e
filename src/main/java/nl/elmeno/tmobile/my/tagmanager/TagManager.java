package nl.elmeno.tmobile.my.tagmanager;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

/**
 * Tracking facade: the implementation sends some calls to the Tag Manager data layer and others to
 * Firebase Analytics.
 */
public interface TagManager {
	/**
	 * Prices and discount are whole numbers; a discount above zero marks the item as promoted.
	 */
	void trackTransactionItem(String sku, String name, int amount, String unit, int totalPrice, int promoDiscount, boolean excl, boolean success);

	/**
	 * Pushes a screenView event to the data layer, unlike trackScreen, which reports the screen
	 * for a given activity.
	 */
	void trackScreenView(String screenName);

	void trackScreen(Activity activity, String screenName);

	/**
	 * Tracks an event with this tracker
	 * @param category Category of the event
	 * @param action Action of the event
	 * @param label Label of the event
	 * @param value Value of the event
	 */
	void trackEvent(String category, String action, String label, String value);

	/**
	 * Tracks a firebase event
	 * @param event name of the event for firebase
	 * @param param parameters/arguments connected with the event
	 */
	void logEvent(String event, Bundle param);

	/**
	 * Tracks a screen name
	 * @param screenName Name of the screen
	 * @param param parameters/arguments connected with the screen
	 * @param fromSideMenu Used for tracking when a user goes to a screen via the menu
	 */
	void navigateToScreen(String screenName, Bundle param, boolean fromSideMenu);

	/**
	 * Tracks a screen name
	 * @param screenName Name of the screen
	 * @param fromSideMenu Used for tracking when a user goes to a screen via the menu
	 */
	void navigateToScreenSimple(String screenName, boolean fromSideMenu);

	/**
	 * Tracks a transaction
	 * @param transactionId Id of the transaction
	 * @param totalCost Total cost of the transaction
	 * @param tax Tax paid of the transaction
	 * @param shipping Shipping cost of the transaction
	 * @param currency Currency code
	 * @param affiliation Affiliation
	 * @param products Products of the transaction
	 */
	void trackTransaction(String transactionId, String totalCost, String tax, String shipping, String currency, String affiliation, ArrayList<Map<String, String>> products);

	/**
	 * Tracks a timing
	 * @param category Category of the timing
	 * @param var Variable of the timing
	 * @param time Time in ms of the timing
	 */
	void trackTiming(String category, String var, long time);

	/**
	 * Pushes a value to the data layer
	 * @param key Key of the push
	 * @param value Value of the push
	 */
	void pushToDataLayer(String key, String value);

	/**
	 * Set user property for 'FirebaseAnalytics'
	 * @param property property name
	 * @param value value of user property
	 */
	void setUserProperty(String property, String value);

	/**
	 * The container is loaded asynchronously and stays null until the load finishes.
	 */
	void loadContainer(String containerId);

}
