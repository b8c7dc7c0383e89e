/*
 * Answers AccessPolicy questions for postpaid accounts. Handsets are unsupported, no handset
 * agreement is required, and the entertainment and edit checks pass their inputs through.
 */
package unnamed

internal class PostpaidAccessPolicy(private val isConsumerPostpaid: Boolean) : AccessPolicy() {

    override val isHandsetSupported: Boolean = false

    override fun allowsUnlimitedEntertainment(hasUnlimitedEntertainment: Boolean): Boolean =
        hasUnlimitedEntertainment

    override fun requiresHandsetAgreement(handsetAgreement: HandsetAgreement?): Boolean = false

    /**
     * Customer benefits block management outright; otherwise consumer postpaid or company admin is
     * enough.
     */
    override fun canManageCompany(hasCustomerBenefits: Boolean, isCompanyAdmin: Boolean): Boolean =
        !hasCustomerBenefits && (isConsumerPostpaid || isCompanyAdmin)

    override fun canEdit(canEdit: Boolean): Boolean = canEdit

    override val isPostpaidAccount: Boolean = true
}
