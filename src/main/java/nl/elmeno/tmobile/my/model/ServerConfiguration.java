/*
 * Builds strings and URLs from string resources. getLocalizedString and getOtherLocalizedString
 * each fill a base format with a root string. They then append a second formatted resource only
 * when its id is positive.
 */
package nl.elmeno.tmobile.my.model;

import android.content.Context;
import android.content.SharedPreferences;

import nl.elmeno.tmobile.my.model.entity.App;

public class ServerConfiguration {

	private final SharedPreferences preferences;
	private final Context context;

	public ServerConfiguration(Context context) {
		this.context = context;
		preferences = null;
	}

	/**
	 * Returns null for a zero or negative id instead of asking the resources.
	 */
	public final String getString(int id) {
		String result = null;
		if (id > 0) {
			result = context.getString(id);
		}

		return result;
	}

	/**
	 * App.useAlternativeUrl chooses between two base URL resources.
	 */
	public final String getBaseUrl() {
		return App.useAlternativeUrl() ? context.getString(2131296889) : context.getString(2131296888);
	}

	public final String getStringWithSuffix(String parent, int formatId, int subId, Object... args) {
		String string = context.getString(formatId, parent);
		// With subId 0 or less the args are ignored and only the formatted parent is returned.
		if (subId > 0) {
			string += context.getString(subId, args);
		}
		return string;
	}

	public final String getLocalizedString(int id, Object... args) {
		return getStringWithSuffix(getString(2131296358), 2131296356, id, args);
	}

	public final String getOtherLocalizedString(int id, Object... args) {
		return getStringWithSuffix(getString(2131296890), 2131296886, id, args);
	}

}
