package unnamed

/**
 * Wraps this sink in a [SinkBuffer].
 */
val Sink.asFlowWrapper: SinkBuffer
    get() = RealSinkBuffer(this)

/**
 * Wraps this source in a [SourceBuffer].
 */
val ByteStreamSource.asDataWrapper: SourceBuffer
    get() = RealSourceBuffer(this)
