/*
 * Holds the access, refresh and ID token strings of one authorisation for the CapiToken interface;
 * every field is set once in the constructor, and the expiry date is kept but no method here
 * returns it.
 */
package nl.elmeno.tmobile.capi.impl.core;

import java.util.Date;

import nl.elmeno.tmobile.capi.net.CapiToken;

public class CapiTokenImpl implements CapiToken {
	private final String accessToken, refreshToken, idToken;
	private final Date expiresAt;

	public CapiTokenImpl(String accessToken, String refreshToken, String idToken, Date expiresAt) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.idToken = idToken;
		this.expiresAt = expiresAt;
	}

	/**
	 * Delegates with a null expiry date.
	 */
	public CapiTokenImpl(String accessToken, String refreshToken, String idToken) {
		this(accessToken, refreshToken, idToken, null);
	}

	@Override
	public final String getAccessToken() {
		return this.accessToken;
	}

	@Override
	public final String getRefreshToken() {
		return this.refreshToken;
	}

	@Override
	public final String getIdToken() {
		return idToken;
	}
}
