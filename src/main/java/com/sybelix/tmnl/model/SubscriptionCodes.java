/*
 * Holds fixed subscription codes: a prefix, five product-group names and a list of ten product
 * codes, read through the static constants or the single INSTANCE.
 */
package com.sybelix.tmnl.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SubscriptionCodes {

    public static final String CUSTOMER_BENEFITS_PREFIX = "HH";

    public static final SubscriptionCodes INSTANCE = new SubscriptionCodes();

    public static final String PRODUCT_GROUP_NAME_5G = "5G-toegang";

    public static final String PRODUCT_GROUP_NAME_CONTRACT = "ContractSetting";

    public static final String PRODUCT_GROUP_NAME_ROAMING = "Roaming FUP";

    public static final String PRODUCT_GROUP_NAME_UNLIMITED_WEEKEND_DATA = "Unlimited Data Elk Weekend";

    public static final String PRODUCT_GROUP_NAME_VISUAL_VOICEMAIL = "visual voicemail voor iphone";

    /**
     * The list is built once when the class loads, and the getter returns this same list object on
     * every call.
     */
    private static final List<String> PRODUCT_CODES_UNLIMITED_ENTERTAINMENT = CollectionsKt.listOf("GAP52", "GAT44", "GAP16", "GAP37", "SHUN7", "SHUN8", "HHUN7", "HHUN8", "NFXP1", "UPLS1");

    /**
     * The constructor is private, so INSTANCE is the only object of this class.
     */
    private SubscriptionCodes() {}

    public final List<String> getPRODUCT_CODES_UNLIMITED_ENTERTAINMENT() { return PRODUCT_CODES_UNLIMITED_ENTERTAINMENT; }
}
