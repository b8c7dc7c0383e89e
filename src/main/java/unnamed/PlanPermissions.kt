/*
 * Answers plan and account permission questions, from feature access to handset upgrade and return
 * eligibility, for a subscription or handset agreement.
 */
package unnamed

interface PlanPermissions {
    fun canUseEntertainment(hasUnlimitedEntertainment: Boolean ): Boolean
    fun canManageBenefits(hasCustomerBenefits: Boolean, isCompanyAdmin: Boolean): Boolean
    fun canEditPlan(canEdit: Boolean): Boolean
    fun canChangeSubscription(info: Subscription, canEdit: Boolean): Boolean
    fun isEligibleForUpgrade(subscription: Subscription ): Boolean
    fun isHandsetUpgradable(handsetAgreement: HandsetAgreement ): Boolean
    fun isBusinessAccount(): Boolean
    fun isGuest(): Boolean
    fun canReturnHandset(handsetAgreement: HandsetAgreement): Boolean
}
