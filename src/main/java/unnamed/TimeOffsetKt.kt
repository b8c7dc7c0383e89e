package unnamed

/**
 * Offset held as a single [Long] value.
 */
@JvmInline
value class TimeOffset(val value: Long) {

    /**
     * Creates an offset from [offsetMillis] multiplied by [offsetType]. The product is computed as an [Int]
     * before it is stored. If [offsetType] is not given, [OffsetType.defaultType] is used.
     */
    constructor(offsetMillis: Int, offsetType: Int = OffsetType.defaultType()) :
        this((offsetMillis * offsetType).toLong())
}
