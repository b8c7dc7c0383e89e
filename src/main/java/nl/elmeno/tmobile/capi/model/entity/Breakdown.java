/*
 * Parses a usage breakdown: a description plus its call detail records, sorted newest first.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Breakdown {
	public final String description;

	/**
	 * Null when CallDetailsRecords is missing or JSON null; otherwise a mutable list.
	 */
	public final List<CallDetailsRecord> callDetailsRecords;

	public Breakdown(JSONObject json) {
		this.description = json.isNull("Description") ? null : json.optString("Description");

		JSONArray array = json.isNull("CallDetailsRecords") ? null : json.optJSONArray("CallDetailsRecords");
		if (array != null) {
			this.callDetailsRecords = new ArrayList<CallDetailsRecord>();
			final int size = array.length();
			JSONObject obj;
			for (int i = 0; i < size; ++i) {
				// Entries that are not JSON objects are skipped.
				if ((obj = array.optJSONObject(i)) != null) {
					this.callDetailsRecords.add(new CallDetailsRecord(obj));
				}
			}
			Collections.sort(this.callDetailsRecords, new Comparator<CallDetailsRecord>() {
				@Override
				public int compare(CallDetailsRecord lhs, CallDetailsRecord rhs) {
					// Compares rhs to lhs so that later start times sort first; a null start time
					// ranks after any date, and two nulls count as equal.
					return lhs.startTime == null ? (rhs.startTime == null ? 0 : 1) : (rhs.startTime == null ? -1 : rhs.startTime.compareTo(lhs.startTime));
				}
			});
		} else {
			this.callDetailsRecords = null;
		}
	}

}
