package unnamed

/**
 * The roaming bundles the line may buy (response of AvailableRoamingBundles).
 */
class RoamingBundleList(response: ExpiringRecord) : BaseResponse(response) {
}
