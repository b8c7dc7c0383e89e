/*
 * Parses an offered product from JSON, or builds one from explicit values, with its base price, an
 * optional promotion, a one-time cost and dates. The effective price and text come from the
 * promotion when there is one, otherwise from the base price. discountPercent works out the
 * promotion's discount once and caches it as a number or a code that discountText and
 * discountLabel depend on. discountPercent must run before discountLabel is read.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.Date;

import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONObject;

public class Product extends PricedEntity {

    public final Date endDate, earliestEndDate;
    private final Date startDate;
    public final OneTimePrice oneTimePrice;
    public final String code, name, strapline;
    private final int displayUnits;
    public final ProductPromotion promotion;

    /**
     * -2 means not yet computed, -1 no promotion, -3 a non-positive base price (see
     * discountLabel); any other value is the rounded percentage.
     */
    private int cachedDiscount = -2;
    /**
     * Set only when discountPercent reaches the -3 case; otherwise it stays null.
     */
    public String discountLabel;

    public Product(JSONObject json) {
        super(json);

        json.toString();

        code = json.isNull("Code") ? null : json.optString("Code");
        name = json.isNull("Name") ? null : json.optString("Name");
        startDate = json.isNull("StartDate") ? null : Util.parseDate(json.optString("StartDate"));
        endDate = json.isNull("EndDate") ? null : Util.parseDate(json.optString("EndDate"));
        earliestEndDate = json.isNull("EarliestEndDate") ? null : Util.parseDate(json.optString("EarliestEndDate"));
        displayUnits = json.optInt("DisplayUnits", 0);
        promotion = json.isNull("Promotion") ? null : new ProductPromotion(json.optJSONObject("Promotion"));
        strapline = json.isNull("Strapline") ? null : json.optString("Strapline");
        // Missing costs become 0 and missing presentations become null.
        oneTimePrice = new OneTimePrice(json.optInt("OneTimeCostInclVat"),
                json.optInt("OneTimeCostExclVat"),
                json.optString("OneTimeCostPresentation", null),
                json.optString("OneTimeCostExclVatPresentation", null));
    }

    public Product(String code, String name, Date startDate, int priceInclVat, String pricePresentation, int priceExclVat, String priceExclVatPresentation, ProductPromotion promo) {
        super(priceInclVat, pricePresentation, priceExclVat, priceExclVatPresentation);

        this.code = code;
        this.name = name;
        this.startDate = startDate;
        this.endDate = null;
        this.promotion = promo;
        this.oneTimePrice = OneTimePrice.empty();
        // Unlike the JSON constructor, strapline is empty rather than null, and the one-time price
        // is all zero.
        this.strapline = "";
        this.earliestEndDate = null;
        this.displayUnits = 0;
    }

    public final String getOneTimePresentation(boolean exclVat) {
        return oneTimePrice.getPresentation(exclVat);
    }

    public final int effectiveAmount(boolean exclVat) {
        // The promotion price replaces the base price entirely; it is not subtracted from it.
        return promotion == null ? getAmount(exclVat) : promotion.getAmount(exclVat);
    }

    public final String effectivePresentation(boolean exclVat) {
        return promotion == null ? getPresentation(exclVat) : promotion.getPresentation(exclVat);
    }

    public final int discountPercent() {
        if (cachedDiscount == -2) {
            if (promotion != null) {
                if (priceInclVat <= 0) {
                    // Geen positieve prijs: geen percentage, het verschil wordt als bedrag bewaard
                    cachedDiscount = -3;
                    // The difference is kept as money text instead: a base of 0 and a promotion of
                    // 500 cents give -500 cents formatted as currency.
                    discountLabel = PriceHelper.formatCents(Math.round(priceInclVat - promotion.getAmount(false)));
                }
                else {
                    // Uses incl. VAT amounts only. A base of 1000 and a promotion of 750 give
                    // round(25.0) = 25; a promotion above the base gives a negative percentage.
                    cachedDiscount = Math.round((priceInclVat - promotion.getAmount(false)) * 100.f / priceInclVat);
                }
            }
            else {
                cachedDiscount = -1;
            }
        }

        return cachedDiscount;
    }

    public final String discountText() {
        // No promotion, or -3, gives an empty string. Every other value is rendered with a
        // percent sign.
        return promotion == null || discountPercent() == -3 ? "" : discountPercent() + "%";
    }

    public final int savings(boolean exclVat) {
        // Base minus promotion, so 1000 - 750 = 250; the result is 0 without a promotion.
        return promotion == null ? 0 : getAmount(exclVat) - promotion.getAmount(exclVat);
    }

    /**
     * A one-off cost attached to a product, with the same VAT selection as the main price.
     */
    public static class OneTimePrice extends BasePricedEntity {

        private final int costInclVat, costExclVat;
        private final String presentationInclVat, presentationExclVat;

        OneTimePrice(int costInclVat, int costExclVat, String presentationInclVat, String presentationExclVat) {
            this.costInclVat = costInclVat;
            this.costExclVat = costExclVat;
            this.presentationInclVat = presentationInclVat;
            this.presentationExclVat = presentationExclVat;
        }

        @Override
        public final int getAmount(boolean exclVat) {
            return exclVat ? costExclVat : costInclVat;
        }

        @Override
        public final String getPresentation(boolean exclVat) {
            return exclVat ? presentationExclVat : presentationInclVat;
        }

        public static OneTimePrice empty() {
            // Zero costs and empty text, used for products built without JSON.
            return new OneTimePrice(0, 0, "", "");
        }
    }

    public final Date promotionEndDate() {
        return promotion == null ? null : promotion.endDate;
    }
}
