package unnamed

/**
 * Pairs RenewalEligibilityModel with RenewalEligibilityViewHolder under Ids.RENEWAL.
 */
object EmptyFilterAdapter :
    ItemFactory3<RenewalEligibilityModel, RenewalEligibilityViewHolder>(Ids.RENEWAL)
