/*
 * Parses the Products array of a response into Product objects and, in the same pass, totals their
 * effective amounts with and without VAT, so the resource itself serves as a Price for the whole
 * set. The totals are fixed during construction, and getAmount and getPresentation only read them.
 */
package nl.elmeno.tmobile.capi.model.resource;

import java.util.ArrayList;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.Price;
import nl.elmeno.tmobile.capi.model.entity.PriceHelper;
import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostpaidSubscriptionProducts extends BaseResource implements Price
{
    public final List<Product> products;

    /**
     * Running totals in cents. Both stay 0 when Products is absent, JSON null, not an array or
     * holds no objects.
     */
    private int priceInclVat = 0;
    private int priceExclVat = 0;

    public PostpaidSubscriptionProducts(CapiResponse capiResponse)
    {
        super(capiResponse);

        final JSONObject json = capiResponse.getJson();

        // Products
        final JSONArray jsArrayProducts = json.isNull("Products") ? null : json.optJSONArray("Products");
        if (jsArrayProducts != null)
        {
            products = new ArrayList<>();
            for (int i = 0, l = jsArrayProducts.length(); i < l; i++)
            {
                final JSONObject jsProduct = jsArrayProducts.optJSONObject(i);
                if (jsProduct != null)
                {
                    Product product = new Product(jsProduct);

                    // Each product adds its effective amount to both totals. For two products of
                    // 1000 and 250 cents, the total is 1250.
                    priceExclVat += product.effectiveAmount(false);
                    priceInclVat += product.effectiveAmount(true);

                    products.add(product);
                }
            }
        }
        else
        {
            products = null;
        }
    }

    @Override
    public final int getAmount(boolean vatIncluded)
    {
        return vatIncluded ? priceInclVat : priceExclVat;
    }

    @Override
    public final String getPresentation(boolean vatIncluded)
    {
        // Passes the chosen cent total to PriceHelper for formatting, so both getters always agree
        // on the amount.
        return PriceHelper.formatCents(getAmount(vatIncluded));
    }
}
