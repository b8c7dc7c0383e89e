package unnamed

/**
 * What a segment of the invoice PDF screen's switch sends when tapped: 0 for the invoice, 1 for
 * the specification.
 */
data class SegmentValue(val id: Int)
