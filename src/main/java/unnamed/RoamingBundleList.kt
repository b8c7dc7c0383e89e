package unnamed

/**
 * The roaming bundles the line may buy (response of AvailableRoamingBundles), by their sort order.
 */
class RoamingBundleList(response: ExpiringRecord) : BaseResponse(response) {
    val bundles: List<RoamingBundle> = RoamingBundle.parseList(response.toJson())
}
