/*
 * Parses one roaming data bundle offer from a JSON object and serves its price, with or without
 * VAT, through the Price interface via BasePricedEntity. Absent numbers default to -1 and absent
 * strings to an empty string, while the alias and zone arrays become null when missing or JSON
 * null. getDiscount subtracts the current price from the original one, but only for offers flagged
 * as discounted.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvailableRoamingDataBundle extends BasePricedEntity {
	private String bundleCode, sizePresentation, speedStepDown, priceExclVatPresentation, priceInclVatPresentation;
	public String buyingCode, name, description, originalPriceExclVatPresentation, originalPriceInclVatPresentation, sortOrder;
	/**
	 * Start as empty lists; the constructor fills them or sets them to null.
	 */
	private List<String> buyingCodeAliases = new ArrayList<String>();
	public List<String> zones = new ArrayList<String>();

	public int size;
	private int originalPriceExclVat;
	private int originalPriceInclVat;
	private int priceExclVat;
	private int priceInclVat;

	public boolean hasDiscount;
	private boolean isRecurring;
	public boolean isPayForUse;

	private int validityInHours;

	private Date validUntil;

	public AvailableRoamingDataBundle(JSONObject json) {
		bundleCode = json.optString("BundleCode", "");
		buyingCode = json.optString("BuyingCode", "");
		name = json.optString("Name", "");
		description = json.optString("Description", "");
		// -1 marks a missing number here and for every price below; getAmount returns it
		// unchanged.
		size = json.optInt("Size", -1);
		sizePresentation = json.optString("SizePresentation", "");
		speedStepDown = json.optString("SpeedStepDown", "");
		originalPriceExclVat = json.optInt("OriginalPriceExclVat", -1);
		originalPriceExclVatPresentation = json.optString("OriginalPriceExclVatPresentation", "");
		originalPriceInclVat = json.optInt("OriginalPriceInclVat", -1);
		originalPriceInclVatPresentation = json.optString("OriginalPriceInclVatPresentation", "");
		priceExclVat = json.optInt("PriceExclVat", -1);
		priceExclVatPresentation = json.optString("PriceExclVatPresentation", "");
		priceInclVat = json.optInt("PriceInclVat", -1);
		priceInclVatPresentation = json.optString("PriceInclVatPresentation", "");
		hasDiscount = json.optBoolean("HasDiscount", false);
		isRecurring = json.optBoolean("IsRecurring", false);
		isPayForUse = json.optBoolean("IsPayForUse", false);
		validityInHours = json.optInt("ValidityInHours", -1);
		validUntil = json.isNull("ValidUntil") ? null : Util.parseDate(json.optString("ValidUntil"));
		sortOrder = json.optString("SortOrder", "");

		// A missing or JSON-null array sets the list to null rather than leaving it empty.
		JSONArray rawBuyingCodeAliases = json.isNull("BuyingCodeAliases") ? null : json.optJSONArray("BuyingCodeAliases");
		if (rawBuyingCodeAliases == null) {
			buyingCodeAliases = null;
		} else {
			for (int i = 0; i < rawBuyingCodeAliases.length(); i++) {
				// Aliases are kept as read, empty strings included, unlike the zones below.
				buyingCodeAliases.add(rawBuyingCodeAliases.optString(i));
			}
		}

		JSONArray rawZones = json.isNull("Zones") ? null : json.optJSONArray("Zones");
		if (rawZones == null) {
			this.zones = null;
		} else {
			for (int i = 0; i < rawZones.length(); i++) {
				String zone = rawZones.optString(i, "");
				// Empty zone strings are dropped, so zones can be an empty list even when the
				// array had entries.
				if (!zone.isEmpty()) {
					this.zones.add(zone);
				}
			}
		}
	}

	@Override
	public final int getAmount(boolean excludeVat) {
		return excludeVat ? priceExclVat : priceInclVat;
	}

	@Override
	public final String getPresentation(boolean excludeVat) {
		return excludeVat ? priceExclVatPresentation : priceInclVatPresentation;
	}

	public final int getDiscount(boolean excludeVat) {
		// Example: an original price of 1000 and a price of 750 give a discount of 250; without
		// hasDiscount the result is 0 whatever the prices are.
		return hasDiscount ? (excludeVat ? originalPriceExclVat : originalPriceInclVat) - getAmount(excludeVat) : 0;
	}
}
