package unnamed

/** An app feature that a main screen needs (BaseMainFragment.requiredFeatures). */
enum class RequiredFeature {
    /** Looking up an address from its postal code and house number. */
    ADDRESS_LOOKUP,
}
