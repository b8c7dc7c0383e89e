package unnamed

/**
 * The [SubscriptionCache] over the `Data` table's DAO.
 */
class SubscriptionStore(private val dao: PrimaryDao) : SubscriptionCache
