package nl.elmeno.tmobile.capi.net;

/**
 * Interface called by the Model upon error from the API.
 * This can be used to log errors.
 */
public interface CapiErrorListener {
    /** Called when an error occurred. */
	void onError(CapiCall call, int errorCode);
}
