package unnamed

/**
 * What the per-day usage screen and its sources send the segment details model: a failure, a
 * refresh, a contact sync change ([ContactSyncStateChange]), new records or a chosen segment.
 */
abstract class SegmentInput {
    /** Reading the records failed. */
    data class ErrorInput(val throwable: Throwable) : SegmentInput()

    /** The records are being read again; the screen shows loading until they arrive. */
    object RefreshInput : SegmentInput()
}

/** The names the per-day usage screen and its events use for [SegmentInput]. */
typealias PerDayUsageDetailsInput = SegmentInput
typealias AppEvent = SegmentInput
