package unnamed

import android.os.OutcomeReceiver

/**
 * Wraps this continuation in an [OutcomeReceiver].
 */
fun <R : Any, E : Throwable> Continuation2<R>.asOutcomeReceiver(): OutcomeReceiver<R, E> {
    // Each call makes a new ContinuationOutcomeReceiver around this continuation.
    return ContinuationOutcomeReceiver(this)
}
