package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The presenter behind a screen (RxJava 3; [Rx2Presenter] is the same contract on RxJava 2): it
 * takes the screen's input streams and hands out its view state and one-off view effects.
 * Presenters are view models, which clear themselves, so unlike [ViewModelContract] it has no
 * dispose.
 */
interface Rx3Presenter<ViewState : Any, ViewEffect : Any, Input : Any> {
    fun processInputs(vararg inputStreams: Observable<out Input>): Disposable

    fun viewEffects(): Observable<ViewEffect>

    fun viewState(): Observable<ViewState>
}
