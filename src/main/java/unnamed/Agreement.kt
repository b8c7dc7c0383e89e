package unnamed

import java.util.Date

/** The contract of a linked line. */
data class Agreement(
    val ratePlanName: String,
    val productName: String,
    val startDate: Date?,
    val endDate: Date?,
    val status: AgreementStatus,
    val ratePlanType: RatePlanType,
    val renewalEligibilityDate: Date?,
    val possibleRenewalCandidate: Boolean,
    val alreadyRenewed: Boolean,
    val productCode: String,
)
