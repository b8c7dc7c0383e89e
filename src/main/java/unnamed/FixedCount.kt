package unnamed

/**
 * How many home (fixed) subscriptions were found for the customer who adds one: this decides where
 * the add-home flow goes next.
 */
enum class FixedCount {
    UNKNOWN,
    NONE,
    ONE,
    TWO_OR_MORE,
    NO_CONTRACT_FOUND,
}
