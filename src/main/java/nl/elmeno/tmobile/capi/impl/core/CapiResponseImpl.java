package nl.elmeno.tmobile.capi.impl.core;

import java.util.Date;

import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONObject;

/**
 * The copy constructor stores the other response's JSON and dates as returned, without copying
 * them.
 */
public class CapiResponseImpl implements CapiResponse {

	public final JSONObject json;
	public final Date timestamp; // When the response was received
	/**
	 * Not final, unlike json and timestamp. fetch sets it to the receive time plus 60 s to 24 h.
	 */
	public Date expires; // Time the response expires

	public CapiResponseImpl(CapiResponse that) {
		this(that.getJson(), that.getReceivedDate(), that.getExpiryDate());
	}

	public CapiResponseImpl(JSONObject json, Date timestamp, Date expires) {
		this.json = json;
		this.timestamp = timestamp;
		this.expires = expires;
	}

	@Override
	public final JSONObject getJson() {
		return this.json;
	}

    /**
     * At what time was this response received
     *
     * @return the time this response was received
     */
    @Override
    public final Date getReceivedDate() {
		return this.timestamp;
	}

    /*
        getExpiryDate
		@return Time of expiry
	 */

    @Override
    public final Date getExpiryDate() {
		return this.expires;
	}
}
