package unnamed

/**
 *  Service request types with their [value]s.
 */
enum class ServiceRequestType(
    val value: String
) {
    /**
     * The string lives only in value, so renaming a constant does not change it.
     */
    BUNDLE("mb_aanvuller"),

    ROAMING("buitenland_pas"),

    // Service change
    SUBSCRIPTION_CHANGE("abonnement_wijziging")
}
