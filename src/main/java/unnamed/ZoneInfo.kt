package unnamed

/**
 * Where the line is now, as the API's "Location" object gives it: the roaming zone ("NL", "EU",
 * "1"...), the country's name and its code, and the line's number.
 */
data class ZoneInfo(
    val zone: String = "NL",
    val country: String = "Nederland",
    val countryCode: String = "",
    /** The number of the line the location is given for; null when the document leaves it out. */
    val msisdn: String? = null,
)
