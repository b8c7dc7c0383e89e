/*
 * Names the profile properties the app writes to an ElriFen client. Each constant's declared name
 * is the key: setValue stores one value under it and setValues stores a list. Both writes do
 * nothing when the client is null.
 */
package nl.elmeno.tmobile.my.service.elrifen

import com.elrifen.ElriFenClient

/**
 * The profile properties the app writes to the personalisation client; each is stored under its
 * own name.
 */
enum class ProfileProperty {
    app,
    appID,
    appName,
    appNameAndVersion,
    app_language,
    averageInvoiceAmount,
    averageInvoiceAmountBC,
    bcDebug,
    catassetIdcontactId,
    contractDuration,
    currentGeoContinentCode,
    currentGeoContinentName,
    currentOSName,
    currentOSVersion,
    currentPhoneBrand,
    currentRatePlan,
    currentResolution,
    currentScreenHeight,
    currentScreenWidth,
    currentSubscriptionType,
    currentTimeZone,
    customerId,
    customertype,
    dpi,
    fixedCustomerType,
    geoContinentCode,
    geoContinentName,
    language,
    mobileDialogConversion,
    model,
    osName,
    osVersion,
    productCodes,
    productNames,
    resolution,
    timezone,
    usage,
    vendor,
    vkfe;

    /**
     * The key is the constant's name exactly as declared, so renaming a constant changes the
     * stored key; app_language, for example, keeps its underscore.
     */
    val identifier: String get() = name

    fun setValue(client: ElriFenClient?, value: String?) {
        // The safe call skips a null client, but a null value is passed on to the client
        // unchanged.
        client?.setProfileValue(identifier, value)
    }

    fun setValues(client: ElriFenClient?, values: List<String>) {
        client?.setProfileValues(identifier, values)
    }
}
