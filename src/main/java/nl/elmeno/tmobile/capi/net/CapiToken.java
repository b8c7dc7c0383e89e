package nl.elmeno.tmobile.capi.net;

/**
 * interface holding the authentication token used to access the TMobile server.
 * All tokens have an access token, a refresh token and an Id token.
 */
public interface CapiToken {
	/** The token used to authenticate resource accesses. */
	String getAccessToken();

	/** The refresh token. */
	String getRefreshToken();

	/** The id token. */
	String getIdToken();
}
