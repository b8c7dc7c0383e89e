package com.sybelix.tmnl.model.request;

import unnamed.ConstructorMarker;
import unnamed.JsonArrayValue;
import unnamed.JsonObjectValue;
import unnamed.JsonValues;
import unnamed.ListBuilders;
import unnamed.MapBuilders;
import unnamed.Pairs;
import unnamed.RuntimeChecks;

/**
 *  {
 *   "Bundles": [{
 *     "BuyingCode": "BundleRoam800"
 *   }]
 * }
 */
public final class RoamingBundles {

    public static final Companion Companion = new Companion(null);
    public static final String TAG = "RoamingBundlesRequest";
    private static final String KEY_BuyingCode = "BuyingCode";
    private static final String KEY_Bundles = "Bundles";

    private final String buyingCode;

    /**
     * A null buying code fails the parameter check here instead of reaching the JSON.
     */
    public RoamingBundles(String buyingCode) {
        RuntimeChecks.checkParameterNotNull(buyingCode, "buyingCode");
        this.buyingCode = buyingCode;
    }

    /**
     * Always exactly one bundle in the array; buyingCode "ABC" gives
     * {"Bundles":[{"BuyingCode":"ABC"}]}.
     */
    public final String toJSON() {
        JsonObjectValue buying = new JsonObjectValue(MapBuilders.mapOf(Pairs.to(KEY_BuyingCode, JsonValues.primitive(this.buyingCode))));
        JsonArrayValue bundles = new JsonArrayValue(ListBuilders.listOf(buying));

        return new JsonObjectValue(MapBuilders.mapOf(Pairs.to(KEY_Bundles, bundles))).toString();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
