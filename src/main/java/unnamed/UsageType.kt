package unnamed

/** Where usage is counted, for its label: on the meter or abroad. */
enum class UsageType {
    METER,
    ABROAD,
}
