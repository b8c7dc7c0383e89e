package unnamed

/**
 * The DAO of the `Data` table: values kept per user, line and key, with the time they were kept.
 */
interface PrimaryDao {
    /** The value kept under [key] for line [linkId] of user [userId]; null when none is kept. */
    fun load(userId: Int, linkId: String, key: String): ByteArray?

    /** Keeps [value] under [key] for line [linkId] of user [userId], replacing what was kept. */
    fun store(userId: Int, linkId: String, key: String, timestamp: Long, value: ByteArray)

    /** Drops the value kept under [key] for line [linkId] of user [userId]. */
    fun delete(userId: Int, linkId: String, key: String)

    /** Drops every value kept for user [userId]. */
    fun deleteForUser(userId: Int)
}
