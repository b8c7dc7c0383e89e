package nl.elmeno.tmobile.capi.net;

import java.util.Date;

/** Entry point for the TMobile Customer API. */
public interface CapiInterface {
	/** Set a listener to be called when the underlying CapiToken changes. */
	void setTokenListener(CapiTokenListener listener);

	/** Set a listener to be called when an error occurs. */
	void setErrorListener(CapiErrorListener listener);

	/** Set a listener to time the duration of server requests. */
	void setTimingListener(CapiTimingListener listener);

	/**
	 * Set a cache to read responses from and write responses to.
	 */
	void setCache(CapiCache cache);

	/** Log out. */
	void logout();

	/**
	 * Readable server resources; each one is observed and refreshed on its own.
	 */
	CapiResources getResources();

	/**
	 * Write operations; every action reports its outcome as an Observable of Boolean.
	 */
	CapiActions getActions();

    /** Indicate any or all services are offline. */
    boolean isOffline();

	/** Indicate whether the user is logged in. */
	boolean isLoggedIn();

	/** Indicate whether the current token has expired. */
	boolean isExpired();

	/**
	 * Get the expiry date of the current token.
	 */
	Date getExpiryDate();
}
