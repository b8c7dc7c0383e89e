package unnamed

import com.sybelix.tmnl.model.SubscriptionCodes

/**
 * Product codes the app treats alike: the mobile bundles (data, minutes and text messages, the
 * codes the icon loader draws as such) and the special products that are not changed on the
 * subscription screen (the unlimited entertainment products).
 */
object ProductCatalog {

    val mobileBundleCodes: Set<String> = setOf(
        // data
        "DAT01", "DAT02", "DAT03", "DAT04", "DAT05", "DAT06", "DAT07", "DAT08", "DAT09", "DAT10", "DAT13", "DAT14",
        "DAT16", "DAT17", "DAT18", "DAT20", "DAT21", "DAT22", "DAT23", "DAT24", "DAT25", "DAT26", "INP11", "INP12",
        "INP13", "INP14_U", "INT11", "INT14_U", "INT31", "INT32_U", "WWCNF",
        // minutes
        "MIN01", "MIN02", "MIN03", "MIN04", "MIN05", "MIN06", "MIN07", "MIN08", "MIN09", "MIN10", "MIN11", "MIN12",
        "MIN13", "MIN14", "MIN15", "MIN16", "MIN17", "MIN18", "MIN19", "MIN20", "MNR01", "MNR02", "MNR03", "MNR04",
        "MNS01", "MNS02", "MNS03", "MNS04",
        // text messages
        "MMS10", "MMS20", "MMS40", "MMS80", "R2ICW", "R6S25", "R6S50", "R6SA0", "R6SD0", "R6SE0", "R6SL0", "SMM01",
        "SMM02", "SMS120", "SMS150", "SMS20", "SMS200", "SMS25", "SMS250", "SMS300", "SMS40", "SMS450", "SMS50",
        "SMS75", "SMS80", "SMSUN", "S8VDB", "SMSV2_U", "SMSVD", "SMSVD_U",
    )

    val specialListCodes: Set<String> = SubscriptionCodes.INSTANCE.getPRODUCT_CODES_UNLIMITED_ENTERTAINMENT().toSet()
}
