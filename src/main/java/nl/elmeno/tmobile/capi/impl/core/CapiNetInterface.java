/*
 * Declares the network operations: fetch, create, update and delete of a call, each returning an
 * Observable, plus cancelAll.
 */
package nl.elmeno.tmobile.capi.impl.core;

import org.json.JSONObject;

import rx.Observable;

public interface CapiNetInterface {

	Observable<CapiResponseImpl> fetch(CapiCallImpl call);
	Observable<Boolean> create(CapiCallImpl call, JSONObject body);
	Observable<Boolean> update(CapiCallImpl call, JSONObject body);
	Observable<Boolean> delete(CapiCallImpl call);
	void cancelAll();

}
