package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * An MVI view model: actions sent to [inputs] become commands (transformEvents), each command is
 * reduced into the next [viewState] (reduceState) and turned into one-off effects (toActions).
 */
abstract class MviViewModel<State : Any, Effect : Any, Action : Any, Command : Any> : ViewModel(), ClearableFeature {

    val disposables = CompositeDisposable()

    /** Every action, from the view (bind) or from elsewhere (transformAll). */
    val inputs: PublishSubject<Action> = PublishSubject.create()

    /** The latest state, replayed to each new subscriber. */
    val viewState: BehaviorSubject<State> = BehaviorSubject.create()

    private val viewEffects: PublishSubject<Effect> = PublishSubject.create()

    abstract fun initialState(): State

    abstract fun transformEvents(): ObservableTransformer<Action, out Command>

    abstract fun toActions(): ObservableTransformer<Command, out Effect>

    abstract fun reduceState(): ObservableTransformer<Command, out State>

    /**
     * Starts the pipeline with initialState(). The state is reduced before the effects of the same
     * command are made, so effects read the state that command produced.
     */
    fun setUp() {
        viewState.onNext(initialState())
        val commands = inputs.compose(transformEvents()).share()
        disposables += commands.compose(reduceState()).subscribe { viewState.onNext(it) }
        disposables += commands.compose(toActions()).subscribe { viewEffects.onNext(it) }
    }

    /** Sends the given actions through the same pipeline as the view's. */
    fun transformAll(actions: Observable<out Action>): Disposable =
        actions.subscribe { inputs.onNext(it) }

    /** Binds the view's actions; the caller owns the returned Disposable. */
    fun bind(actions: Observable<out Action>): Disposable = transformAll(actions)

    open fun viewState(): Observable<State> = viewState

    fun viewEffects(): Observable<Effect> = viewEffects

    /** Ends the pipeline; a flow's parent model calls it for its steps when it is cleared. */
    override fun clear() {
        disposables.clear()
    }

    override fun onCleared() {
        clear()
        super.onCleared()
    }
}
