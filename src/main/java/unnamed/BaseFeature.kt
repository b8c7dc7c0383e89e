package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A step of a flow in MVI form: inputs become steps (intentTransformer), each step is reduced into
 * the next view state (stateReducer) and turned into one-off effects (resultTransformer).
 */
abstract class BaseFeature<State : Any, Effect : Any, Input : Any, Step : Any> : ClearableFeature {

    private val disposables = CompositeDisposable()

    private val inputs: PublishSubject<Input> = PublishSubject.create()

    private val viewState: BehaviorSubject<State> = BehaviorSubject.create()

    private val viewEffects: PublishSubject<Effect> = PublishSubject.create()

    abstract fun initialState(): State

    abstract fun intentTransformer(): ObservableTransformer<Input, Step>

    abstract fun stateReducer(): ObservableTransformer<Step, State>

    abstract fun resultTransformer(): ObservableTransformer<Step, Effect>

    /**
     * Starts the pipeline with initialState(). The state is reduced before the effects of the same
     * step are made, so effects read the state that step produced.
     */
    fun setUp() {
        viewState.onNext(initialState())
        val steps = inputs.compose(intentTransformer()).share()
        disposables += steps.compose(stateReducer()).subscribe { viewState.onNext(it) }
        disposables += steps.compose(resultTransformer()).subscribe { viewEffects.onNext(it) }
    }

    fun disposables(): CompositeDisposable = disposables

    fun inputs(): Observable<Input> = inputs

    fun viewState(): BehaviorSubject<State> = viewState

    /** The states the view renders; the latest one by default. */
    open fun stateOutput(): Observable<State> = viewState

    fun viewEffects(): Observable<Effect> = viewEffects

    /** Sends the view's inputs into the pipeline; the caller owns the returned Disposable. */
    fun merge(inputStreams: Observable<out Input>): Disposable =
        inputStreams.subscribe { inputs.onNext(it) }

    override fun clear() {
        disposables.clear()
    }
}
