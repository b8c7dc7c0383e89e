package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The presenter behind a screen (RxJava 2; [Rx3Presenter] is the same contract on RxJava 3): it
 * takes the screen's input streams and hands out its view state and one-off view effects.
 * Presenters are view models, which clear themselves, so unlike [ViewModelContract] it has no
 * dispose.
 */
interface Rx2Presenter<ViewState, ViewEffect, Input> {
    fun processInputs(vararg inputStreams: Observable<out Input>): Disposable

    fun viewEffects(): Observable<ViewEffect>

    fun viewState(): Observable<ViewState>
}
