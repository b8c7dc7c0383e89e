package unnamed

/**
 * The per-line values that the component hands out from the `Data` table.
 */
interface SubscriptionCache
