package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class BaseViewModel<ViewState : Any, ViewEffect : Any, Input : Any>(
    val scheduler: Scheduler = AndroidSchedulers.mainThread()
) : ViewModel(), ViewModelContract<ViewState, ViewEffect, Input> {

    val disposables = CompositeDisposable()

    // Inputs observable
    val inputs: PublishSubject<Input> = PublishSubject.create()

    // View state stream (passive)
    val viewState: BehaviorSubject<ViewState> = BehaviorSubject.create()

    // View effects stream (event-emitting)
    val viewEffects: PublishSubject<ViewEffect> = PublishSubject.create()

    /**
     * The caller owns the returned Disposable; it is not added to disposables. Errors from any
     * stream are passed on to inputs.
     */
    override fun processInputs(vararg inputStreams: Observable<out Input>): Disposable {
        return Observable.mergeArray(*inputStreams)
            .subscribe({
                inputs.onNext(it)
            }, {
                inputs.onError(it)
            })
    }

    /**
     * Subscribers receive events on scheduler, which is the main thread by default.
     */
    override fun viewEffects(): Observable<ViewEffect> = viewEffects.observeOn(scheduler)
    /**
     * BehaviorSubject replays the latest state to each new subscriber.
     */
    override fun viewState2(): Observable<ViewState> = viewState.observeOn(scheduler)

    override fun dispose() {
        disposables.clear()
    }
}
