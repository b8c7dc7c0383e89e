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

    /** The credit (beltegoed) in euro cents: the balance of the bundles counted in euro cents. */
    val balance: Int get() = allBundles.filter { it.unit == DataUnit.EUROCENT }.sumOf { it.balance }

    /** The bundles besides the credit. */
    val bundles: List<PrepaidRoamingBundle> get() = allBundles.filter { it.unit != DataUnit.EUROCENT }

    /** The line is abroad, outside the home zone. */
    val isRoamingActive: Boolean get() = location.zone != "NL"
}
