/*
 * Destination carrying an optional customer id, null when not given.
 */
package unnamed

data class ThuisUsageCost(
    val customerId: String? = null,
) : Destination()
