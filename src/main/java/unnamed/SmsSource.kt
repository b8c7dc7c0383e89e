package unnamed

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * A source of the verification codes that arrive by SMS while a login or password reset waits for
 * one: start listening, stop listening, and the codes found.
 */
interface SmsSource {
    /** Starts listening; completes once the listener runs. */
    fun start(): Completable

    /** Stops listening; safe to call more than once. */
    fun stop()

    /** The codes found in the messages received. */
    val codes: Observable<String>
}
