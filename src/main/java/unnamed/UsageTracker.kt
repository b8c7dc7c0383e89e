/*
 * Contract for a usage count with a limit, a reset, and per-key usage counts.
 */
package unnamed

interface UsageTracker {
    fun getCount(): Int
    fun getLimit(): Int
    fun reset()

    fun getUsageByKey(): Map<UsageKey, Int>
}
