package unnamed

/**
 * The roaming zone, rates and networks of each country, by country name.
 */
class CountryRoamingInfo(response: ExpiringRecord) : BaseResponse(response) {
    val countries: Map<String, Country> =
        JsonFields.parseList(response.toJson().optJSONArray("Countries")) { Country.parse(it) }
            .associateBy { it.name }
}
