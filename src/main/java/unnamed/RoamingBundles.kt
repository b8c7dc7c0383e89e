package unnamed

/**
 * The roaming bundles of one line with the line's current location.
 */
class RoamingBundles(response: ExpiringRecord) : BaseResponse(response) {
    val location: String? = response.toJson().optStringOrNull("Location")
    val country: String? = response.toJson().optStringOrNull("Country")
    val zone: String? = response.toJson().optStringOrNull("Zone")

    /** The line's roaming bundles for zones outside the Netherlands. */
    val nonNlBundles: List<RoamingBundle> =
        RoamingBundle.parseList(response.toJson()).filter { bundle -> bundle.countryCodes.any { it != "NL" } }
}
