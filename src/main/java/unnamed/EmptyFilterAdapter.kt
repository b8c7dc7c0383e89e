/*
 * Singleton that binds RenewalEligibilityModel to RenewalEligibilityViewHolder under the
 * Ids.RENEWAL identifier.
 */
package unnamed

object EmptyFilterAdapter :
    BindingViewHolderFactory<RenewalEligibilityModel, RenewalEligibilityViewHolder>(Ids.RENEWAL)
