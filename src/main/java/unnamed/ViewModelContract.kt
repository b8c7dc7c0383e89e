package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * A view model that takes input streams and hands out its view state and one-off view effects.
 */
interface ViewModelContract<ViewState, ViewEffect, Input> {
    fun processInputs(vararg inputStreams: Observable<out Input>): Disposable

    fun viewEffects(): Observable<ViewEffect>

    fun viewState(): Observable<ViewState>

    fun dispose()
}
