/*
 * Wraps a Google Tag Manager container object in a final field.
 */
package nl.elmeno.tmobile.my.tagmanager;

import com.google.android.gms.tagmanager.Container;

public class TagContainer {

	private final Container container;

	public TagContainer(final Container container) { this.container = container; }
}
