package nl.elmeno.tmobile.capi.net;

/**
 * Interface called by the Model when the underlying CapiToken changed.
 * This can be used to persistently store the new token.
 */
public interface CapiTokenListener {
	/**
	 * Receives no arguments, so the listener must read the new token itself.
	 */
	void onTokenChanged();
}
