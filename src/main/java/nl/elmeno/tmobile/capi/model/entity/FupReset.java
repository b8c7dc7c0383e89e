/*
 * Reads one FUP reset option from JSON: its code, its description, and its amount including VAT
 * with display text.
 */
package nl.elmeno.tmobile.capi.model.entity;

import org.json.JSONObject;

public class FupReset {
	public final String code;
	public final String description;

	public final int amountInclVat;
	public final String amountInclVatPresentation;

	public FupReset(JSONObject json) {
		json.toString();
		this.code = json.isNull("Code") ? null : json.optString("Code");
		this.description = json.isNull("Description") ? null : json.optString("Description");
		// 0 when AmountInclVat is missing or not numeric.
		this.amountInclVat = json.optInt("AmountInclVat", 0);
		this.amountInclVatPresentation = json.isNull("AmountInclVatPresentation") ? null : json.optString("AmountInclVatPresentation");
	}

}
