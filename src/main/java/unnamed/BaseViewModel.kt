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
    val inputEmitter: PublishSubject<Input> = PublishSubject.create()

    // View state stream (passive)
    val viewStateSubject: BehaviorSubject<ViewState> = BehaviorSubject.create()

    // View effects stream (event-emitting)
    val viewEffectsSubject: PublishSubject<ViewEffect> = PublishSubject.create()

    /** inputEmitter under the name the other screens' models use. */
    val inputs: PublishSubject<Input> get() = inputEmitter

    /** viewStateSubject under the name the other screens' models use. */
    val viewState: BehaviorSubject<ViewState> get() = viewStateSubject

    /** viewEffectsSubject under the name the other screens' models use. */
    val viewEffects: PublishSubject<ViewEffect> get() = viewEffectsSubject

    /**
     * The caller owns the returned Disposable; it is not added to disposables. Errors from any
     * stream are passed on to inputs.
     */
    override fun processInputs(vararg inputStreams: Observable<out Input>): Disposable {
        return Observable.mergeArray(*inputStreams)
            .subscribe({
                inputEmitter.onNext(it)
            }, {
                inputEmitter.onError(it)
            })
    }

    /**
     * Subscribers receive events on scheduler, which is the main thread by default.
     */
    override fun viewEffects(): Observable<ViewEffect> = viewEffectsSubject.observeOn(scheduler)

    /**
     * BehaviorSubject replays the latest state to each new subscriber.
     */
    override fun viewState(): Observable<ViewState> = viewStateSubject.observeOn(scheduler)

    override fun dispose() {
        disposables.clear()
    }
}
