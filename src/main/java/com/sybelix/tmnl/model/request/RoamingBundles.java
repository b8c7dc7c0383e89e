/*
 * Serialises a single bundle purchase request: the constructor keeps one buying code, and toJSON
 * wraps it in an object inside a one-element Bundles array, giving the shape shown in the class
 * comment.
 */
package com.sybelix.tmnl.model.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonElementKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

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

    public RoamingBundles(String buyingCode) {
        Intrinsics.checkNotNullParameter(buyingCode, "buyingCode");
        this.buyingCode = buyingCode;
    }

    public final String toJSON() {
        // For buying code "X" this builds {"BuyingCode":"X"}; the code is written as a JSON
        // string, so quotes or backslashes in it are escaped rather than breaking the output.
        JsonObject buying = new JsonObject(MapsKt.mapOf(TuplesKt.to(KEY_BuyingCode, JsonElementKt.JsonPrimitive(this.buyingCode))));
        JsonArray bundles = new JsonArray(CollectionsKt.listOf(buying));

        return new JsonObject(MapsKt.mapOf(TuplesKt.to(KEY_Bundles, bundles))).toString();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
