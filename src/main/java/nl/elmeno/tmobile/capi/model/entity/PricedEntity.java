/*
 * Holds a price with and without VAT plus display text for each, read from JSON or given directly.
 * getAmount and getPresentation pick the variant that the exclVat flag asks for.
 */
package nl.elmeno.tmobile.capi.model.entity;

import org.json.JSONObject;

public class PricedEntity extends BasePricedEntity {

    protected final int priceInclVat, priceExclVat;
    protected final String pricePresentation, priceExclVatPresentation;

    public PricedEntity(JSONObject json) {
        // Absent prices default to 0, while absent presentations become null, so callers
        // formatting text must handle null.
        this.priceInclVat = json.optInt("PriceInclVat", 0);
        this.priceExclVat = json.optInt("PriceExclVat", 0);
        this.pricePresentation = json.isNull("PricePresentation") ? null : json.optString("PricePresentation");
        this.priceExclVatPresentation = json.isNull("PriceExclVatPresentation") ? null : json.optString("PriceExclVatPresentation", "");
    }

    protected PricedEntity(int priceInclVat, String pricePresentation, int priceExclVat, String priceExclVatPresentation) {
        this.priceInclVat = priceInclVat;
        this.pricePresentation = pricePresentation;
        this.priceExclVat = priceExclVat;
        this.priceExclVatPresentation = priceExclVatPresentation;
    }

    @Override
    public final String getPresentation(boolean exclVat) {
        // Final, so subclasses such as Product and ProductPromotion share this selection.
        return exclVat ? priceExclVatPresentation : pricePresentation;
    }

    @Override
    public final int getAmount(boolean exclVat) {
        return exclVat ? priceExclVat : priceInclVat;
    }
}
