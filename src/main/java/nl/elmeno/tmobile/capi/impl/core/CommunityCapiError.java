/*
 * Adds validation errors, read from a JSON errors array, to the common API error. The constructor
 * passes the shared fields to CapiError, then builds one ValidationError per JSON object. Each
 * ValidationError trims phone-number checks to digits in national form and can tell whether the
 * server refused a rename or removal.
 */
package nl.elmeno.tmobile.capi.impl.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.elmeno.tmobile.capi.net.CapiCall;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityCapiError extends CapiError {
	/**
	 * An immutable empty list when errors is null or empty, otherwise a new ArrayList.
	 */
	public List<ValidationError> validationErrors;

	public CommunityCapiError(int status, String description, Throwable exception, boolean retryable, boolean offline, boolean timeout, CapiCall call, JSONArray errors) {
		super(status, description, exception, retryable, offline, timeout, call);
		if (errors != null && errors.length() > 0) {
			validationErrors = new ArrayList<ValidationError>(errors.length());
			JSONObject obj;
			for (int i = 0; i < errors.length(); ++i) {
				// Entries that are not JSON objects are skipped, so the list can be shorter than
				// the array.
				if ((obj = errors.optJSONObject(i)) != null) {
					validationErrors.add(new ValidationError(obj));
				}
			}
		} else {
			validationErrors = Collections.emptyList();
		}
	}

	public static class ValidationError {
		public String check;
		public String validationName;
		public String validationValue;
		public boolean isMsisdn;

		public ValidationError(JSONObject obj) {
			check = obj.optString("Check", "");
			validationName = obj.optString("ValidationName", "");
			validationValue = obj.optString("ValidationValue", "");
			if (check.startsWith("Msisdn")) {
				isMsisdn = true;
				// Example: "Msisdn:31612345678" keeps the digits 31612345678, and the prefix swap
				// below turns them into 0612345678.
				check = check.replaceAll("[^0-9]", "");
				if (check.startsWith("31")) {
					// Replace the country prefix with a leading zero
					check = "0" + check.substring(2);
				}
			} else {
				isMsisdn = false;
			}
		}

		@Override
		public String toString() {
			return check + " >> " + validationName + " >> " + validationValue;
		}

		public final boolean isRenameForbidden() {
			// Case-insensitive match against three codes, one of which refuses a removal rather
			// than a rename.
			return validationValue.equalsIgnoreCase("CannotRenameFamily") || validationValue.equalsIgnoreCase("CannotRenameOtherMember") || validationValue.equalsIgnoreCase("CannotRemoveOtherMember");
		}
	}
}
