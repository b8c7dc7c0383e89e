/*
 * Reports the required serial elements that were not seen by throwing MissingFieldException with
 * their names.
 */
package unnamed

import java.util.ArrayList

import kotlinx.serialization.MissingFieldException

internal fun throwMissingFields(seenMask: Int, goldenMask: Int, descriptor: SerialDescriptor): Unit {
    val missingFields = ArrayList<String>()
    // Bits required by the golden mask but absent from the seen mask
    var missingBits = seenMask.inv() and goldenMask
    // Bit i maps to element i. For example, seen 0b0101 and golden 0b0111 leave 0b0010, so element
    // 1 is named.
    for (index in 0 until 32) {
        if ((missingBits and 1) != 0) {
            missingFields.add(descriptor.getElementName(index))
        }
        missingBits = missingBits ushr 1
    }

    throw MissingFieldException(
        missingFields = missingFields,
        serialName = descriptor.name,
    )
}
