package unnamed

import java.util.Date

/**
 * The CAPI token record that an account keeps: its token as name, its type, and its scope as
 * status (UserAccount rebuilds one from those three stored fields on every read). The expiry date
 * is optional.
 */
class DefaultSubscriptionRecord(
    override val name: String,
    override val type: String,
    override val status: String?,
    override val expiryDate: Date? = null
) : SubscriptionRecord {

    /** Expired once the expiry date has passed; a record without one does not expire. */
    override fun isExpired(): Boolean = expiryDate?.before(Date()) ?: false

    override fun isActive(): Boolean = "active".equals(status, ignoreCase = true)
}
