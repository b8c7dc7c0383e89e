/*
 * Enumerates the kinds of usage limit. The values carry no data beyond their names.
 */
package unnamed

enum class UsageLimitType {
    AbsoluteUsage,
    PercentUsage,
    Unlimited,
    Infinite,
    LimitedSsd,
    UnlimitedSsd
}
