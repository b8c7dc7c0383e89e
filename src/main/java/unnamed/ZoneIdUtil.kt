package unnamed

import java.time.ZoneId

/**
 * Returns whether [id] has a fixed offset; an [ArrayIndexOutOfBoundsException]
 * thrown while reading its rules yields false.
 */
fun isFixedOffset(id: ZoneId): Boolean = id.isFixedOffsetSafe()

private fun ZoneId.isFixedOffsetSafe(): Boolean {
    return try {
        // An ArrayIndexOutOfBoundsException while reading rules yields false. Other exceptions
        // propagate.
        rules.isFixedOffset
    } catch (e: ArrayIndexOutOfBoundsException) {
        false
    }
}
