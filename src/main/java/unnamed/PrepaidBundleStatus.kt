package unnamed

/**
 * The prepaid credit and bundles of one line.
 */
class PrepaidBundleStatus(response: ExpiringRecord) : BaseResponse(response) {
    /** Where the line is now; a missing location is the home location. */
    val location: ZoneInfo = ZoneRequestMapper.getInstance().parseLocale(response.toJson().optJSONObject("Location"))

    val allBundles: List<PrepaidRoamingBundle> =
        PrepaidRoamingBundle.fromJsonArray(response.toJson().optJSONArray("Bundles"), response.content)

    val zone: String get() = location.zone

    /** The line is abroad, outside the home zone. */
    val isRoamingActive: Boolean get() = location.zone != "NL"
}
