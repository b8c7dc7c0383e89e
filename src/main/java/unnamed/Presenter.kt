package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The presenter behind a screen: it takes the screen's input streams and hands out its view state
 * and one-off view effects. Presenters are view models, which clear themselves, so unlike
 * [ViewModelContract] it has no dispose.
 */
interface Presenter<ViewState, ViewEffect, Input> {
    fun processInputs(vararg inputStreams: Observable<out Input>): Disposable

    fun viewEffects(): Observable<ViewEffect>

    fun viewState2(): Observable<ViewState>
}
