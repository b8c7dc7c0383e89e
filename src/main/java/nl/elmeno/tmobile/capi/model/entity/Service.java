/*
 * Wraps one service entry of a JSON response as an immutable priced item, read once in the
 * constructor; callers pick the VAT-inclusive or VAT-exclusive amount and its display text through
 * the two getters, and Comparable orders services by the inclusive amount.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.Date;

import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONObject;

public class Service extends BasePricedEntity implements Comparable {
    public final String code;
    public final String description;
    private final Date startDate;
    public final Date validUntilDate;
    private final int duration;
    private final int amountInclVat;
    private final String amountInclVatPresentation;
    private final int amountExclVat;
    private final String amountExclVatPresentation;
    public final int initialSize;
    public final String initialSizePresentation;

    @Override
    public int compareTo(Object object) {
        Service other = (Service) object;
        // A higher inclusive amount sorts first: comparing 500 with 300 gives -1, so a sort puts
        // the 500 service ahead of the 300 one; equal amounts give 0.
        return amountInclVat > other.amountInclVat ? -1 : (amountInclVat < other.amountInclVat ? 1 : 0);
    }

    /**
     * Constructor
     *
     * @param json JSON Object
     */
    public Service(JSONObject json) {
        json.toString();

        // isNull is true both for a missing key and for JSON null, so either case leaves the field
        // null instead of taking optString's fallback text.
        code = json.isNull("Code") ? null : json.optString("Code");
        description = json.isNull("Description") ? null : json.optString("Description");
        startDate = json.isNull("StartDate") ? null : Util.parseDate(json.optString("StartDate"));
        validUntilDate = json.isNull("ValidUntilDate") ? null : Util.parseDate(json.optString("ValidUntilDate"));
        // Numeric fields default to 0 when the key is absent or its value cannot be converted to
        // an int.
        duration = json.optInt("Duration", 0);
        amountInclVat = json.optInt("AmountInclVat", 0);
        amountInclVatPresentation = json.isNull("AmountInclVatPresentation") ? null : json.optString("AmountInclVatPresentation");
        amountExclVat = json.optInt("AmountExclVat", 0);
        amountExclVatPresentation = json.isNull("AmountExclVatPresentation") ? null : json.optString("AmountExclVatPresentation");
        initialSize = json.optInt("InitialSize", 0);
        initialSizePresentation = json.isNull("InitialSizePresentation") ? null : json.optString("InitialSizePresentation");
    }

    @Override
    public final int getAmount(boolean exclVat) {
        return exclVat ? amountExclVat : amountInclVat;
    }

    @Override
    public final String getPresentation(boolean exclVat) {
        return exclVat ? amountExclVatPresentation : amountInclVatPresentation;
    }
}
