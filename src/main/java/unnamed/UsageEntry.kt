package unnamed

import java.util.Date

/**
 * One usage entry, as the usage screens show it: a data bundle or a pass. The three counts are
 * in [unit]: [remainingCount] is the total, [consumedCount] what is used of it and
 * [availableCount] what is left.
 */
interface UsageEntry {
    val title: String?
    val subtitle: String?
    val isSpeedLimited: Boolean
    fun hasZones(): Boolean
    val isInZone: Boolean
    val isEurocentUnit: Boolean
    val isDayBundle: Boolean
    val isActive: Boolean
    val isUnlimited: Boolean
    val isSingleDay: Boolean
    val isMusicDayPass: Boolean
    val isMusicFreedom: Boolean
    val isStackable: Boolean
    val isSsd: Boolean
    val category: BundleType
    val unit: DataUnit
    val remainingCount: Int
    val consumedCount: Int
    val availableCount: Int
    val startDate: Date?
    val endDate: Date?
    val expirationDate: Date?
    val zones: List<String>
    val bundleCode: String?

    /** The period the entry runs for; the same as [category] unless the document names none. */
    val period: BundleType? get() = category

    /** Whether the entry renews each period. */
    fun isFlagged(): Boolean

    /** Whether the entry is a free one. */
    fun isSpecial(): Boolean
}
