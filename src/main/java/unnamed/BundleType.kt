package unnamed

/**
 * The period a bundle or pass is valid in: one day, the weekends, or whole months.
 */
enum class BundleType {
    DAY,
    WEEKENDS,
    MONTHS,
}
