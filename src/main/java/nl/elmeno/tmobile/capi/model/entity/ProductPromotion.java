/*
 * A promotional price for a product, read from JSON or built directly, that adds a code, text and
 * validity dates to the inherited price fields. Product uses its amount and presentation in place
 * of the base price.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.io.Serializable;
import java.util.Date;

import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONObject;

public class ProductPromotion extends PricedEntity implements Serializable {

    public final String code, text;
    public final Date startDate, endDate;

    public ProductPromotion(JSONObject json) {
        // PricedEntity reads the prices and their presentations from the same JSON object.
        super(json);

        json.toString();

        code = json.isNull("Code") ? null : json.optString("Code");
        text = json.isNull("Text") ? null : json.optString("Text");
        startDate = json.isNull("StartDate") ? null : Util.parseDate(json.optString("StartDate"));
        endDate = json.isNull("EndDate") ? null : Util.parseDate(json.optString("EndDate"));
    }

    public ProductPromotion(int priceInclVat, String pricePresentation, int priceExclVat, String priceExclVatPresentation, String code, String text, Date startDate, Date endDate) {
        super(priceInclVat, pricePresentation, priceExclVat, priceExclVatPresentation);

        this.code = code;
        this.text = text;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
