/*
 * Carries an optional id and URL as a view effect.
 */
package unnamed

data class HandsetPaymentStatus(
    val id: String?,
    val url: String?
) : ViewEffect
