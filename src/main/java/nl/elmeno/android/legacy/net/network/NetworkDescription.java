/*
 * Mutable holder for the mode and radio type that Network.isConnected computes; only the mode has
 * a getter.
 */
package nl.elmeno.android.legacy.net.network;

@Deprecated
public class NetworkDescription {
	protected Network.Mode mode;
	protected Network.Type type;
	public final Network.Mode getMode() {
		return this.mode;
	}

	public final void setMode( Network.Mode mode ) {
		this.mode = mode;
	}

	public final void setType( Network.Type type ) {
		this.type = type;
	}
}
