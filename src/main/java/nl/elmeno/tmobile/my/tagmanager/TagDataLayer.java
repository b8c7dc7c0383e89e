/*
 * A thin wrapper that forwards key-value pushes and named events to a Google Tag Manager data
 * layer. The field is package-visible so that same-package code can push raw maps.
 */
package nl.elmeno.tmobile.my.tagmanager;

import com.google.android.gms.tagmanager.DataLayer;

import java.util.Map;

public class TagDataLayer {
	final DataLayer dataLayer;

	public TagDataLayer(final DataLayer dataLayer) {
		this.dataLayer = dataLayer;
	}

	public final void push(final String key, final Object value) {
		dataLayer.push(key, value);
	}

	public final void pushEvent(final String eventName, final Map<String, Object> values) {
		dataLayer.pushEvent(eventName, values);
	}
}
