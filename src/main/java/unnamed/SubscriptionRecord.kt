/*
 * Read-only subscription contract; only status and expiryDate may be null.
 */
package unnamed

import java.util.Date

interface SubscriptionRecord {

    val name: String

    fun isActive(): Boolean

    val status: String?

    fun isExpired(): Boolean

    val expiryDate: Date?

    val type: String

}
