package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A store of State that takes Inputs and sends one-off Effects. ForgotPasswordViewModel is one; the
 * steps of its flow read its state and bind their inputs to it.
 */
interface Feature<State : Any, Effect : Any, Input : Any> {
    fun state(): Observable<State>

    fun bindInputs(vararg inputStreams: Observable<out Input>): Disposable

    fun effects(): Observable<Effect>
}
