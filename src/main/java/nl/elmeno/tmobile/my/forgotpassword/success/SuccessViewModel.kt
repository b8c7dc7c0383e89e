/*
 * Drives the success step of the forgot-password flow as an MVI pipeline. View actions and the
 * parent flow's states become commands. Those commands are reduced into a SuccessState holding a
 * username and a pin flag, and some also become one-off effects. Each parent state is split into a
 * Username action and a RequirePin action, and these go through the same command pipeline as view
 * input. A first Started action yields an Animate effect, later ones a Refresh, and
 * ContinueClicked navigates to the login page.
 */
package nl.elmeno.tmobile.my.forgotpassword.success

import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordInput
import nl.elmeno.tmobile.my.forgotpassword.feature.ViewEffect
import unnamed.ForgotPasswordState
import io.reactivex.rxjava3.functions.Function
import unnamed.MviViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import unnamed.Page
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.functions.BiFunction
import unnamed.ClearableFeature
import unnamed.Feature
import io.reactivex.rxjava3.kotlin.plusAssign
import unnamed.requireValue

/**
 * The parent feature is used only to read its state stream; nothing is sent back to it.
 */
class SuccessViewModel(parent: Feature<ForgotPasswordState, ViewEffect, ForgotPasswordInput>) :
    MviViewModel<SuccessState, SuccessEffect, SuccessAction, SuccessCommand>(), ClearableFeature {

    /** Ends this step's subscriptions when the flow's view model is cleared. */
    override fun clear() {
        // Disposing here also ends the parent-state subscription added in init, so no further
        // parent states reach this step.
        disposables.clear()
    }

    init {
        setUp()
        // Each parent state becomes two actions, Username then RequirePin, sent
        // through the same pipeline as view events. So the username is always reduced before the
        // pin flag.
        disposables += transformAll(
            parent.state().flatMap(RequirePinMapper)
        )
    }

    /**
     * Starts with the default username and no pin required, until the parent's first state is
     * reduced.
     */
    override fun initialState(): SuccessState =
        SuccessState(
            SuccessState.defaultUsername,
            false
        )

    /**
     * publish shares one subscription to the action stream between the five ofType branches in
     * EventTransformer, so each action reaches only the branch matching its type.
     */
    override fun transformEvents(): ObservableTransformer<SuccessAction, SuccessCommand> =
        ObservableTransformer { upstream -> upstream.publish(EventTransformer(this)) }

    /**
     * Also published, so take(1) and skip(1) in InitialEventTransformer split one shared Started
     * sequence.
     */
    private fun transformInitialEvents(): ObservableTransformer<SuccessAction.Started, SuccessCommand> =
        ObservableTransformer { upstream -> upstream.publish(InitialEventTransformer) }

    /**
     * Only commands passing NonPinResultFilter become effects; Username and CommandNone produce no
     * effect.
     */
    override fun toActions(): ObservableTransformer<SuccessCommand, out SuccessEffect> =
        ObservableTransformer<SuccessCommand, SuccessEffect> { upstream ->
            upstream.filter(NonPinResultFilter).map(ResultToActionMapper(this))
        }

    /**
     * scan is seeded with the current viewState value and folds each command into it with
     * StateReducer, emitting the seed first and then one state per command.
     */
    override fun reduceState(): ObservableTransformer<SuccessCommand, out SuccessState> =
        ObservableTransformer<SuccessCommand, SuccessState> { upstream ->
            upstream.scan(viewState.requireValue(), StateReducer)
        }

    // State is only emitted once the view has attached.
    override fun viewState(): Observable<SuccessState> =
        viewState.delaySubscription(inputs.filter(PinEventFilter))

    /**
     * A parent state with a null username and requirePin true emits Username(defaultUsername)
     * followed by RequirePin(true), in that order.
     */
    private object RequirePinMapper : Function<ForgotPasswordState, Observable<SuccessAction>> {
        override fun apply(it: ForgotPasswordState): Observable<SuccessAction> {
            return Observable.just(
                SuccessAction.Username(it.username ?: SuccessState.defaultUsername),
                SuccessAction.RequirePin(it.requirePin)
            )
        }
    }

    /**
     * Started goes through the view model's own initial-event transformer, which is why the view
     * model is passed in; every other action type maps one-to-one to a command.
     */
    private class EventTransformer(private val viewModel: SuccessViewModel) :
        Function<Observable<SuccessAction>, ObservableSource<SuccessCommand>> {

        override fun apply(o: Observable<SuccessAction>): ObservableSource<SuccessCommand> {
            return Observable.mergeArray(
                o.ofType(SuccessAction.Started::class.java)
                    .compose(viewModel.transformInitialEvents()),
                o.ofType(SuccessAction.ResetRequested::class.java).map(NoopResultMapper),
                o.ofType(SuccessAction.ContinueClicked::class.java).map(ContinueResultMapper),
                o.ofType(SuccessAction.Username::class.java).map(OtpResultMapper),
                o.ofType(SuccessAction.RequirePin::class.java).map(ErrorResultMapper)
            )
        }
    }

    /**
     * ResetRequested maps to CommandNone, which NonPinResultFilter drops and StateReducer leaves
     * unchanged, so this action has no visible result.
     */
    private object NoopResultMapper : Function<SuccessAction, SuccessCommand> {
        override fun apply(it: SuccessAction): SuccessCommand =
            SuccessCommand.CommandNone
    }

    private object ContinueResultMapper : Function<SuccessAction.ContinueClicked, SuccessCommand> {
        override fun apply(it: SuccessAction.ContinueClicked): SuccessCommand =
            SuccessCommand.CommandContinue
    }

    private object OtpResultMapper : Function<SuccessAction.Username, SuccessCommand> {
        override fun apply(it: SuccessAction.Username): SuccessCommand =
            SuccessCommand.Username(it.username)
    }

    private object ErrorResultMapper : Function<SuccessAction.RequirePin, SuccessCommand> {
        override fun apply(it: SuccessAction.RequirePin): SuccessCommand =
            SuccessCommand.RequirePin(it.requirePin)
    }

    /**
     * Three Started actions give CommandStarted, CommandReset, CommandReset, because take(1)
     * handles only the first and skip(1) handles all later ones.
     */
    private object InitialEventTransformer :
        Function<Observable<SuccessAction.Started>, ObservableSource<SuccessCommand>> {

        override fun apply(o: Observable<SuccessAction.Started>): ObservableSource<SuccessCommand> =
            Observable.merge(
                o.take(1).map(FirstEventMapper),
                o.skip(1).map(NextEventMapper)
            )
    }

    private object FirstEventMapper : Function<SuccessAction.Started, SuccessCommand> {
        override fun apply(it: SuccessAction.Started): SuccessCommand =
            SuccessCommand.CommandStarted
    }

    private object NextEventMapper : Function<SuccessAction.Started, SuccessCommand> {
        override fun apply(it: SuccessAction.Started): SuccessCommand =
            SuccessCommand.CommandReset
    }

    /**
     * Lets through CommandStarted, CommandReset, CommandContinue and RequirePin;
     * ResultToActionMapper throws for anything outside its branches, so this filter and that
     * mapper must change together.
     */
    private object NonPinResultFilter : Predicate<SuccessCommand> {
        override fun test(it: SuccessCommand): Boolean {
            return it !is SuccessCommand.Username && it != SuccessCommand.CommandNone
        }
    }

    /**
     * Keeps the view model so Animate and Refresh effects can read its current viewState.
     */
    private class ResultToActionMapper(private val viewModel: SuccessViewModel) :
        Function<SuccessCommand, SuccessEffect> {

        /**
         * Effects carry the viewState value current at mapping time. CommandContinue (ContinueClicked)
         * is the only command that navigates.
         */
        override fun apply(result: SuccessCommand): SuccessEffect {
            return when {
                result == SuccessCommand.CommandStarted ->
                    SuccessEffect.Animate(viewModel.viewState.requireValue())
                result == SuccessCommand.CommandReset ->
                    SuccessEffect.Refresh(viewModel.viewState.requireValue())
                result == SuccessCommand.CommandContinue ->
                    SuccessEffect.Navigate(Page.Login)
                result is SuccessCommand.RequirePin ->
                    SuccessEffect.Refresh(viewModel.viewState.requireValue())
                result is SuccessCommand.Username ->
                    SuccessEffect.Refresh(viewModel.viewState.requireValue())
                else ->
                    throw IllegalStateException("Should be filtered out")
            }
        }
    }

    /**
     * Only Username and RequirePin commands change state, each replacing just its own field.
     */
    private object StateReducer :
        BiFunction<SuccessState, SuccessCommand, SuccessState> {

        override fun apply(state: SuccessState, result: SuccessCommand): SuccessState {
            return when (result) {
                is SuccessCommand.Username -> state.copy(
                    username = result.username
                )
                is SuccessCommand.RequirePin -> state.copy(
                    requirePin = result.requirePin
                )
                else -> state
            }
        }
    }

    /**
     * Only Started releases the delayed view state; other actions such as ContinueClicked do not.
     */
    private object PinEventFilter : Predicate<SuccessAction> {
        override fun test(it: SuccessAction): Boolean = it is SuccessAction.Started
    }
}
