/*
 * Density scope that runs suspend blocks per frame and reports frame time.
 */
package unnamed

interface FrameClockScope : Density {
    suspend fun <R> withFrame(block: InnerFrameClock<R>): R
    val frameTimeNanos: Long
}

private typealias InnerFrameClock<R> = suspend (FrameInfo) -> R
