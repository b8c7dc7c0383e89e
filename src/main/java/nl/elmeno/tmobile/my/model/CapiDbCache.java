/*
 * Caches CAPI responses in the per-user DataStorage. Each response is wrapped in a JSON object
 * holding the call type as "version", the call headers, the response JSON and its received and
 * expiry times, keyed by the lower-cased resource label. get rebuilds a CapiResponseImpl only when
 * the stored version matches the call's type.
 */
package nl.elmeno.tmobile.my.model;

import java.util.Date;
import java.util.Map;

import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.capi.impl.core.CapiResponseImpl;
import nl.elmeno.tmobile.capi.net.CapiCache;
import nl.elmeno.tmobile.capi.net.CapiCall;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CapiDbCache implements CapiCache {

	private final DataStorage storage;

	public CapiDbCache(DataStorage storage) {
		this.storage = storage;
	}

	@Override
	public final CapiResponse get(CapiCall capiCall) {
		CapiResponse response = null;
		CapiResourceLabel label = capiCall.getLabel();
		JSONObject wrapper = storage.getJson(cacheKey(label));
		if (wrapper != null) {
			// A type mismatch deletes the stored entry and returns null, so the caller treats it
			// as a miss.
			if (wrapper.optInt("version") == capiCall.getType()) {
				JSONObject json = wrapper.optJSONObject("data");
				// A missing responseDate reads as 0, which gives the epoch.
				Date responseDate = new Date(wrapper.optLong("responseDate"));
				long expirationDateOpt = wrapper.optLong("expirationDate");
				// A missing or zero expirationDate means the response has no expiry date.
				Date expirationDate = expirationDateOpt > 0 ? new Date(expirationDateOpt) : null;
				response = new CapiResponseImpl(json, responseDate, expirationDate);
			} else {
				storage.remove(cacheKey(capiCall.getLabel()));
			}
		}
		return response;
	}

	@Override
	public final void put(CapiCall capiCall, CapiResponse response) {
		CapiResourceLabel label = capiCall.getLabel();
		try {
			JSONObject wrapper = new JSONObject();
			wrapper.put("version", capiCall.getType());
			// The headers are saved under "parameters", but get never reads them back.
			if (capiCall.getHeaders() != null) {
				JSONObject capiHeaders = new JSONObject();
				for (Map.Entry<String, String> entry : capiCall.getHeaders().entrySet()) {
					capiHeaders.put(entry.getKey(), entry.getValue());
				}
				wrapper.put("parameters", capiHeaders);
			}
			wrapper.put("data", response.getJson());
			wrapper.putOpt("responseDate", response.getReceivedDate().getTime());
			if (response.getExpiryDate() != null) {
				wrapper.putOpt("expirationDate", response.getExpiryDate().getTime());
			}
			// Any JSONException skips the write entirely, leaving any earlier entry in place.
			storage.putJson(cacheKey(label), wrapper);
		} catch (JSONException ignored) {
		}
	}

	private static String cacheKey(CapiResourceLabel label) {
		// The key depends only on the label, so calls that share a label share one entry. A label
		// whose text is "Customer" maps to "cache_capi_customer".
		return "cache_capi_" + label.toString().toLowerCase();
	}

}
