/*
 * Holds optional subscription fields, with the count defaulting to UNKNOWN.
 */
package unnamed

data class AddThuisSubscription(
    val address: String? = null,
    val iban: String? = null,
    val fixedCount: FixedCount = FixedCount.UNKNOWN,
    val email: String? = null
)
