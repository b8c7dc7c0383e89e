/*
 * Holds a CAPI client built from the context and the given token, aimed at the address that
 * serverConfiguration.getLocalizedString(0) produces.
 */
package nl.elmeno.tmobile.my.model;

import android.content.Context;

import nl.elmeno.tmobile.capi.net.Capi;
import nl.elmeno.tmobile.capi.net.CapiInterface;
import nl.elmeno.tmobile.capi.net.CapiToken;

public class BootstrapSession {

	private final Context context;

	public final CapiInterface capi;

	public BootstrapSession(Context context, CapiToken capiToken, ServerConfiguration serverConfiguration) {
		this.context = context;
		// Id 0 adds no suffix, so the address is only the filled-in base format string.
		capi = Capi.create(context, serverConfiguration.getLocalizedString(0), capiToken);
	}
}
