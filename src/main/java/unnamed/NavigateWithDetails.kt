/*
 * A view effect that navigates with a fixed count, an email and an address; they default to
 * UNKNOWN, null and null.
 */
package unnamed

data class NavigateWithDetails(val fixedCount: FixedCount = FixedCount.UNKNOWN,
                               val email: String? = null,
                               val address: String? = null) : ViewEffect
