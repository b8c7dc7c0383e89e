package unnamed

import mtm.feature.authentication.AuthStep

/**
 * The answer to an email check of the account creation: the message to show under the field
 * (null when the address may be used) and the step to open next (null to stay on the email step).
 */
data class EmailCheckResult(val error: ResourceText?, val nextStep: AuthStep?)
