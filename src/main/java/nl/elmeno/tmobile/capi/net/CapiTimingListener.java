package nl.elmeno.tmobile.capi.net;

/** Interface called by the Model with the duration of API calls. */
public interface CapiTimingListener {
    /** Called with the time a call took. */
	void onTiming(CapiCall call, long tookMillis);
}
