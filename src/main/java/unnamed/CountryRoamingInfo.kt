package unnamed

/**
 * The roaming zone and roam-like-home flag of each country.
 */
class CountryRoamingInfo(response: ExpiringRecord) : BaseResponse(response) {
}
