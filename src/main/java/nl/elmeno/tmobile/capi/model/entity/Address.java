/*
 * Reads a postal address from a JSON object into string fields.
 */
package nl.elmeno.tmobile.capi.model.entity;

import org.json.JSONObject;

public class Address {
	/**
	 * These five are private and have no getter here, so only the zip code, city and street
	 * presentation can be read.
	 */
	private final String country, street, houseNumber, houseNumberExtension, poBox;
	public final String zipCode, city, streetPresentation;

	public Address(JSONObject json) {
		// A key that is missing or holds JSON null gives a Java null, since isNull is true in both
		// cases.
		this.street = json.isNull("Street") ? null : json.optString("Street");
		this.houseNumber = json.isNull("HouseNumber") ? null : json.optString("HouseNumber");
		this.houseNumberExtension = json.isNull("HouseNumberExtension") ? null : json.optString("HouseNumberExtension");
		this.poBox = json.isNull("PoBox") ? null : json.optString("PoBox");
		this.zipCode = json.isNull("ZipCode") ? null : json.optString("ZipCode");
		this.city = json.isNull("City") ? null : json.optString("City");
		this.country = json.isNull("Country") ? null : json.optString("Country");
		this.streetPresentation = json.isNull("StreetPresentation") ? null : json.optString("StreetPresentation");
	}
}
