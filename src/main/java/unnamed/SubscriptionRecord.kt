package unnamed

import java.util.Date

interface SubscriptionRecord {

    fun getName(): String

    fun isActive(): Boolean

    /**
     * Status and expiry date may be null, but name and type never are.
     */
    fun getStatus(): String?

    fun isExpired(): Boolean

    fun getExpiryDate(): Date?

    fun getType(): String

}
