/*
 * Parses a named group of products from JSON, with sales text and, if there is one, the product a
 * customer would migrate from.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductGroup {

    public final String name, salesPitch, strapline;
    public final Product productMigratingFrom;
    public final List<Product> products;

    public ProductGroup(JSONObject json) {

        this.name = json.isNull("Name") ? null : json.optString("Name");
        // Parsed with the full Product constructor, so its promotion and one-time price are read
        // too.
        this.productMigratingFrom = json.isNull("ProductMigratingFrom") ? null : new Product(json.optJSONObject("ProductMigratingFrom"));
        this.salesPitch = json.isNull("SalesPitch") ? null : json.optString("SalesPitch");
        this.strapline = json.isNull("Strapline") ? null : json.optString("Strapline");

        JSONArray products = json.isNull("Products") ? null : json.optJSONArray("Products");
        // A present Products array, even an empty one, gets a mutable list; an absent or null one
        // gets an immutable empty list.
        if (products != null) {
            this.products = new ArrayList<>();

            int l = products.length();
            for (int i = 0; i < l; i++) {

                JSONObject jsonProduct = products.optJSONObject(i);
                // Array entries that are not objects are skipped.
                if (jsonProduct == null) {
                    continue;
                }

                this.products.add(new Product(jsonProduct));
            }
        }
        else {
            this.products = Collections.emptyList();
        }
    }
}
