package unnamed

/**
 * The API responses kept per user and line in the `Data` table, so that a screen can show the last
 * known values before the network answers. A null line id stands for the user's default line.
 */
interface SubscriptionCache {
    fun load(userId: Int, linkId: String?, key: String): ExpiringRecord?

    fun store(userId: Int, linkId: String?, key: String, record: ExpiringRecord)

    fun remove(userId: Int, linkId: String?, key: String)

    /** Drops everything kept for the user, as when the account is removed. */
    fun removeUser(userId: Int)
}
