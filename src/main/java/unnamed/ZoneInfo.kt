package unnamed

/**
 * Where the line is now, as the API's "Location" object gives it: the roaming zone ("NL", "EU",
 * "1"...), the country's name and its code.
 */
data class ZoneInfo(
    val zone: String = "NL",
    val country: String = "Nederland",
    val countryCode: String = "",
)
