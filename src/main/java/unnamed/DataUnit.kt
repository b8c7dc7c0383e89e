package unnamed

/**
 * The unit a bundle's amounts are counted in, as the API's "Type" fields name it ("EURCENT" for
 * EUROCENT). EXTRA, COMBI and DAYS are the app's own groupings (loyalty points, combined minutes
 * and sms, day passes); UNSET is a missing or unknown type.
 *
 * @param unlimitedValue an amount at or above it stands for "unlimited" in this unit: the API's
 * 900000000 KB for data and 999999 minutes (in seconds) for calling.
 */
enum class DataUnit(private val apiName: String?, val unlimitedValue: Int) {
    SMS("SMS", 999_999),
    EUROCENT("EURCENT", 999_999),
    KB("KB", 900_000_000),
    SEC("SEC", 59_999_940),
    MMS("MMS", 999_999),
    UNITS("UNITS", 999_999),
    EXTRA(null, 999_999),
    COMBI(null, 999_999),
    DAYS(null, 999_999),
    UNSET(null, 999_999);

    companion object {
        /** Case-free; a null or unknown type gives UNSET. */
        @JvmStatic
        fun fromName(name: String?): DataUnit =
            entries.firstOrNull { it.apiName != null && it.apiName.equals(name, ignoreCase = true) } ?: UNSET
    }
}
