package nl.elmeno.tmobile.capi.net;

import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;

import rx.Observable;

/** Interface of a Capi Resource, as you would get from a CapiResources object. */
public interface CapiResourceInterface<T> {
    /** Observer on the current value of the resource. */
	Observable<T> observe();

	/** Set a refresh interval. */
	void setRefreshInterval(long refreshInterval);

	/** Observe whether the resource was updated. */
	Observable<T> observeRefresh();

	/** Perform a refresh of the resource. */
	void refresh();

	/** Indicate whether the current value of the resource was loaded in a previous session. */
	@Deprecated
	boolean isCached();

	/** The label identifying the resource. */
	@Deprecated
	CapiResourceLabel getLabel();

	/** Get the current value of the resource. */
	T getValue();
}
