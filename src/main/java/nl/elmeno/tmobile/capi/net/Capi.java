package nl.elmeno.tmobile.capi.net;

import android.content.Context;

import nl.elmeno.tmobile.capi.impl.CapiImpl;
import nl.elmeno.tmobile.capi.impl.core.CapiAuthenticatorImplV2;

/** Entry point for the TMobile Customer API. */
public abstract class Capi {
	/** Create a new Capi object to communicate with the server. */
	public static CapiInterface create(Context context, String url, CapiToken accessData) {
		// Each call builds a new CapiImpl bound to this base URL and token; instances share
		// nothing through this factory.
		return new CapiImpl(context, url, accessData);
	}

	/** Create a new Capi object to authenticate with the server. */
	public static CapiAuthenticator createAuthenticator(Context context) {
		// Returns a new V2 authenticator on every call.
		return new CapiAuthenticatorImplV2(context);
	}
}
