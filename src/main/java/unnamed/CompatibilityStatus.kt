package unnamed

/**
 * How a product goes with another one that its dependency names: IncompatibleNotVisible products
 * cannot be taken together (the other is not offered).
 */
enum class CompatibilityStatus {
    Compatible,
    IncompatibleVisible,
    IncompatibleNotVisible,
    Unknown;

    companion object {
        /** An unknown or missing status gives Unknown. */
        fun parse(value: String?): CompatibilityStatus = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Unknown
    }
}
