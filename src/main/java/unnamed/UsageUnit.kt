package unnamed

/**
 * Unit of an out-of-bundle usage amount; factor is how many of the unit make one displayed unit
 * (the overview scales euro cents to euros).
 */
enum class UsageUnit(val factor: Double) {
    EUROCENT(100.0),
}
