/*
 * Reads a postpaid subscription's rate plan, dates, duration, brand, status and renewal flags from
 * the response JSON. When both prices are present, it also builds a Product for the current plan.
 * If the response carries a promotion, that product gets a promotion whose prices are the base
 * prices adjusted by the promotion's amounts and formatted through PriceHelper. Four linked
 * resources are looked up by label last.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.Date;

import nl.elmeno.tmobile.capi.model.entity.PriceHelper;
import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.model.entity.ProductPromotion;
import nl.elmeno.tmobile.capi.model.entity.Resource;
import nl.elmeno.tmobile.capi.net.CapiResponse;
import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONObject;

public class PostpaidSubscription extends BaseResource
{
  public enum Status
  {
    ACTIVE;

    /**
     * Only "Active" is recognised, ignoring case. Any other text returns null rather than a
     * fallback constant, so status can be null even when the key is present.
     */
    public static Status parse(String str)
    {
      if( "Active".equalsIgnoreCase(str) )
        return ACTIVE;
      return null;
    }
  }

  public final String     ratePlanName;
  public final Date       startDate;
  public final Date       endDate;
  public final int        duration;
  public final Date       renewalEligibilityDate;
  public final String     brandCode;

  @SuppressWarnings("unused")
  private final String    brandName;

  @SuppressWarnings("unused")
  private final Status    status;

  public final boolean    possibleRenewalCandidate;
  public final boolean    alreadyRenewed;

  public final Product    product;
  public final Resource   productsResource;
  public final Resource   availableProductsResource;

  @SuppressWarnings("unused")
  private final Resource  servicesResource;

  @SuppressWarnings("unused")
  private final Resource  availableServicesResource;

  //---------------------------------------------------------------------------

  public PostpaidSubscription(CapiResponse response)
  {
    super(response);
    JSONObject json = response.getJson();

    ratePlanName             = json.isNull("RateplanName")           ? null : json.optString("RateplanName");
    startDate                = json.isNull("StartDate")              ? null : Util.parseDate(json.optString("StartDate"));
    endDate                  = json.isNull("EndDate")                ? null : Util.parseDate(json.optString("EndDate"));
    duration                 = json.optInt("Duration", 0);
    renewalEligibilityDate   = json.isNull("RenewalEligibilityDate") ? null : Util.parseDate(json.optString("RenewalEligibilityDate"));
    brandCode                = json.isNull("BrandCode")              ? null : json.optString("BrandCode");
    brandName                = json.isNull("BrandName")              ? null : json.optString("BrandName");
    status                   = json.isNull("Status")                 ? null : Status.parse(json.optString("Status"));
    possibleRenewalCandidate = json.optBoolean("IsPossibleRenewalCandidate", false);
    alreadyRenewed           = json.optBoolean("IsAlreadyRenewed", false);

    // The product is built only when both price keys hold non-null values; otherwise product is
    // null.
    if( !json.isNull("PriceInclVat") && !json.isNull("PriceExclVat") )
    {
      // The parsed Promotion serves only as the source of the amount, code, text and dates. The
      // product gets a new ProductPromotion that carries the adjusted prices.
      ProductPromotion promotion = json.isNull("Promotion") ? null : new ProductPromotion(json.optJSONObject("Promotion"));
      int priceInclVat = json.optInt("PriceInclVat", 0);
      int priceExclVat = json.optInt("PriceExclVat", 0);
      // The promotion amount is added to the base price: getAmount(false) for the VAT-inclusive
      // price and getAmount(true) for the exclusive one. For example, a price of 2000 cents with
      // an amount of -500 gives 1500.
      int promoPriceInclVat = priceInclVat + (promotion == null ? 0 : promotion.getAmount(false));
      int promoPriceExclVat = priceExclVat + (promotion == null ? 0 : promotion.getAmount(true));
      // The product code is fixed, and the name and start date come from the subscription itself.
      // Missing presentation strings become empty text.
      product = new Product("START_ABONNEMENT", ratePlanName, startDate,
        priceInclVat,
        json.optString("PricePresentation", ""),
        priceExclVat,
        json.optString("PriceExclVatPresentation", ""),
        promotion == null ? null : new ProductPromotion(
          promoPriceInclVat,
          PriceHelper.formatCents(promoPriceInclVat),
          promoPriceExclVat,
          PriceHelper.formatCents(promoPriceExclVat),
          promotion.code,
          promotion.text,
          promotion.startDate,
          promotion.endDate
          )
        );
    }
    else
    {
      product = null;
    }

    productsResource           = getResource("Products");
    availableProductsResource  = getResource("AvailableProducts");
    servicesResource           = getResource("Services");
    availableServicesResource  = getResource("AvailableServices");
  }
}
