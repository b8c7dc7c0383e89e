/*
 * Parses one invoice entry from JSON and serves its amounts through Price. The display text is
 * formatted from the stored amount by PriceHelper.formatCents, not read from the JSON.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.net.URI;
import java.util.Date;

import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONObject;

public class Invoice implements Price {
	public final String number;
	private final Type type;
	public final Date invoiceDate;
	public final URI url;
	private final int amountInclVat, amountExclVat, amountVat;

	public Invoice(JSONObject json) {
		this.number = json.isNull("Number") ? null : json.optString("Number");
		this.type = json.isNull("Type") ? null : Type.fromValue(json.optString("Type"));
		this.invoiceDate = json.isNull("InvoiceDate") ? null : Util.parseDate(json.optString("InvoiceDate"));
		// -1 when absent; getAmount returns it as is.
		this.amountInclVat = json.optInt("AmountInclVat", -1);
		this.amountExclVat = json.optInt("AmountExclVat", -1);
		this.amountVat = json.optInt("AmountVat", -1);
		// URI.create throws IllegalArgumentException on a malformed Url, which aborts the whole
		// constructor.
		this.url = json.isNull("Url") ? null : URI.create(json.optString("Url"));
	}

	@Override
	public final int getAmount(boolean excludeVat) {
		return excludeVat ? amountExclVat : amountInclVat;
	}

	@Override
	public final String getPresentation(boolean excludeVat) {
		return PriceHelper.formatCents(getAmount(excludeVat));
	}

	public enum Type {
		INVOICE, SUMSHEET, CT, DT;

		public static Type fromValue(String str) {
			// Case-insensitive match of the four codes; anything else, null included, gives null.
			return "INVOICE".equalsIgnoreCase(str) ? INVOICE :
					("SUMSHEET".equalsIgnoreCase(str) ? SUMSHEET :
							("CT".equalsIgnoreCase(str) ? CT :
									("DT".equalsIgnoreCase(str) ? DT :
											null
									)
							)
					);
		}
	}
}
