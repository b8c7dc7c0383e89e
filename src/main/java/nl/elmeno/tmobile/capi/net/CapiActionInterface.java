package nl.elmeno.tmobile.capi.net;

import rx.Observable;

/** Interface of a Capi Action, as you would get from a CapiActions object. */
public interface CapiActionInterface<T> {
    /** Perform the action without any data. */
	Observable<Boolean> load();

    /** Perform the action with the specified arguments. */
	Observable<Boolean> loadWith(T args);

	/** Update the action with new data. */
	Observable<Boolean> update(T data);
}
