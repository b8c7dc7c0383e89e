/*
 * Runs the phone-number step of the forgot-password flow as an MVI view model. transformIntents
 * splits view actions by type into per-type transformers that yield ViewState results.
 * StateReducer folds those results into MsisdnState, and transformActions turns WaitingForPageLoad
 * and Verified results into Animate and Navigate effects. Parent feature states with an
 * authenticated number re-enter as NetworkRecognition actions. Confirmed numbers go back to the
 * parent through the intents subject. Pressing the button posts a reset request, and a migration
 * result leads to an existing-account check.
 */
package nl.elmeno.tmobile.my.forgotpassword.msisdn

import android.annotation.SuppressLint
import mtm.lib.ui.button.ButtonController
import com.sybelix.tmnl.model.request.ExistingAccountCheckResult
import nl.elmeno.tmobile.capi.model.request.ExistingAccountCheck
import nl.elmeno.tmobile.my.forgotpassword.feature.ViewEffect as ForgotPasswordEffect
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordInput
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.MviViewModel
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import unnamed.ErrorMessages
import unnamed.ForgotPasswordState
import unnamed.Feature
import unnamed.MsisdnState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import unnamed.Page
import unnamed.PhoneNumber
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.PasswordResetRequest
import unnamed.ApiRequest
import unnamed.ResetType
import io.reactivex.rxjava3.core.Scheduler
import unnamed.ResetAccountResult
import io.reactivex.rxjava3.kotlin.plusAssign
import unnamed.requireValue

/**
 * expiredMsisdn pre-fills the field and forced is copied into the initial state; scheduler only
 * decides where viewState delivers states, defaulting to the Android main thread.
 */
@SuppressLint("CheckResult")
internal class MsisdnViewModel(
    private  val parentModel: Feature<ForgotPasswordState, ForgotPasswordEffect, ForgotPasswordInput>,
    private val expiredMsisdn: PhoneNumber?,
    private val forced: Boolean,
    private val existingAccountCheck: ApiRequest<ExistingAccountCheck, ExistingAccountCheckResult>,
    private val resetAccount: ApiRequest<PasswordResetRequest, ResetAccountResult>,
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()
) : MviViewModel<MsisdnState, ViewEffect, ViewAction, ViewState>() {

    /**
     * Inputs bound to the parent feature in init; only verifyMsisdn emits into it, and only after
     * the account check accepts the number.
     */
    private val intents = PublishSubject.create<ForgotPasswordInput>()

    override fun reduceState(): ObservableTransformer<ViewState, MsisdnState> {
        return ObservableTransformer { reduceState(it) }
    }

    override fun toActions(): ObservableTransformer<ViewState, ViewEffect> {
        return ObservableTransformer { transformActions(it) }
    }

    override fun transformEvents(): ObservableTransformer<ViewAction, ViewState> {
        return ObservableTransformer { transformIntents(it) }
    }

    init {
        setUp()

        // Parent states whose authenticated number passes the fixed-line check become
        // NetworkRecognition actions and are fed into the same pipeline as view actions, so a
        // recognised number can fill the field.
        disposables += transformAll(
            parentModel
                .state()
                .filter(HasVerifiedMsisdnFilter)
                .map(AuthenticatedMsisdnMapper)
        )

        // Binds the parent to intents; this subscription and the one above are both kept in
        // disposables.
        disposables += parentModel.bindInputs(intents)
    }

    override fun initialState(): MsisdnState {
        // Formats the expired number nationally; a null number gives an empty field.
        val msisdn = expiredMsisdn?.format(PhoneNumber.NumberFormat.NATIONAL).orEmpty()
        return MsisdnState(forced, msisdn)
    }

    override fun viewState(): Observable<MsisdnState> {
        // Holds the state stream back until the first Refresh action appears in inputs, then
        // delivers states on scheduler.
        return viewState
            .delaySubscription(
                inputs.filter(ResetIntentFilter)
            )
            .observeOn(scheduler)
    }

    private fun mapMsisdnChanges(upstream: Observable<ViewAction.TextTyped>) =
        upstream.map(MsisdnChangeMapper)

    /**
     * Drops recognised numbers that are not fixed lines, then formats the rest nationally as
     * non-user mutations that the reducer may ignore.
     */
    private fun mapNationalFormat(upstream: Observable<ViewAction.NetworkRecognition>) =
        upstream
            .filter(ValidNationalMsisdnFilter)
            .map(NationalFormatMapper)

    private fun mapNoOpResults(upstream: Observable<ViewAction.Refresh>) =
        upstream.map(NoOpMapper)

    // region Action Transformers

    private fun transformIntents(upstream: Observable<ViewAction>) =
        upstream.publish {
            // publish shares one upstream subscription among the five typed branches; each listed
            // action type goes through its own transformer and all results merge into one
            // ViewState stream.
            Observable.mergeArray(
                it.ofType(ViewAction.Resumed::class.java).compose(fieldStateTransformer()),
                it.ofType(ViewAction.Refresh::class.java).compose(resetTransformer()),
                it.ofType(ViewAction.TextTyped::class.java).compose(changeTransformer()),
                it.ofType(ViewAction.NetworkRecognition::class.java).compose(formatTransformer()),
                it.ofType(ViewAction.PrimaryButtonPressed::class.java).compose(verifyTransformer())
            )
        }

    // Only the first resume restores the saved value; later ones clear it
    private fun splitFieldEdits(upstream: Observable<ViewAction.Resumed>) = upstream.run {
        // For example, Resumed then Resumed gives WaitingForPageLoad(!saved, savedValue) and then
        // WaitingForPageLoad(false).
        Observable.merge(
            take(1).map(FieldStateMapper),
            skip(1).map(ClearedFieldStateMapper)
        )
    }

    // endregion

    private fun transformActions(upstream: Observable<ViewState>) = upstream.publish {
        // Only two result types yield effects: each WaitingForPageLoad becomes an Animate with its
        // flag, and each Verified becomes a navigation; other results produce none.
        Observable.merge(
            it.ofType(ViewState.WaitingForPageLoad::class.java).map {
                // Reads the latest state at the moment the result arrives, not a snapshot taken
                // earlier.
                ViewEffect.Animate(it.animate, viewState.requireValue())
            },
            it.ofType(ViewState.Verified::class.java).map(NavigateActionMapper)
        )
    }

    /**
     * Seeds the fold with the last emitted state if there is one, else initialState, so
     * resubscribing continues from the current state; scan emits that seed first, and
     * distinctUntilChanged drops results that return an equal state.
     */
    private fun reduceState(upstream: Observable<ViewState>) =
        upstream
            .scan(viewState.value ?: initialState(), StateReducer)
            .distinctUntilChanged()

    /**
     * Each of these wrappers adapts a private mapping function into the typed
     * ObservableTransformer that transformIntents composes.
     */
    private fun resetTransformer() = ObservableTransformer<ViewAction.Refresh, ViewState.Idle>(::mapNoOpResults)

    private fun formatTransformer() =
        ObservableTransformer<ViewAction.NetworkRecognition, ViewState.MsisdnMutation>(::mapNationalFormat)

    private fun fieldStateTransformer() =
        ObservableTransformer<ViewAction.Resumed, ViewState.WaitingForPageLoad>(::splitFieldEdits)

    private fun changeTransformer() =
        ObservableTransformer<ViewAction.TextTyped, ViewState.MsisdnMutation>(::mapMsisdnChanges)

    /**
     * Each press first emits Loading, so the reducer clears the error and shows LOADING; an
     * exception from either request becomes genericError through ErrorResultMapper.
     */
    private fun verifyMsisdn(upstream: Observable<ViewAction.PrimaryButtonPressed>): Observable<ViewState> {

        // switchMap drops any verification still in flight when the button is pressed again, so
        // only the latest press can change state.
        return upstream.switchMap {
            val phoneNumber = PhoneNumber.parseOrUnknown(it.text.toString())
            // Numbers that fail the fixed-line check short-circuit to invalidMsisdn with no
            // network call.
            when {
                !phoneNumber.isFixedLine() -> Observable.just(
                    ViewState.VerificationError(ErrorMessages.invalidMsisdn)
                )

                else -> parentModel
                    .state()
                    .take(1)
                    .flatMap {
                        // take(1) reads the parent's current state once, so its fixedLine token
                        // goes into a single request; the number is sent in national format.
                        resetAccount.post(
                            PasswordResetRequest(
                                phoneNumber.format(PhoneNumber.NumberFormat.NATIONAL),
                                ResetType.AUTO,
                                token = it.fixedLine,
                                brand = "TMNL"
                            )
                        )
                    }
                    .flatMap { result ->
                        when (result) {
                            // Only this result leads to a second call, an existing-account check
                            // on the same number; the other results map straight to error
                            // messages.
                            ResetAccountResult.ACCOUNT_MIGRATION_ERROR_1ID -> existingAccountCheck.post(
                                ExistingAccountCheck(
                                    "",
                                    phoneNumber,
                                    true
                                )
                            )
                                .map {
                                    when {
                                        it.msisdnHasAccount() || it.isWaitingForVerification -> {
                                            // The number is pushed to the parent before Verified
                                            // is returned, and transformActions then turns
                                            // Verified into navigation.
                                            intents.onNext(ForgotPasswordInput.MsisdnInput(phoneNumber))
                                            ViewState.Verified(phoneNumber)
                                        }

                                        // VerifiedNotMigrated updates only the text and button;
                                        // transformActions emits no effect for it and the parent
                                        // gets no input.
                                        it.isUserNotMigrated -> ViewState.VerifiedNotMigrated(
                                            phoneNumber
                                        )

                                        else -> it.toErrorResult()
                                    }
                                }

                            ResetAccountResult.EMAIL_ADDRESS_MISMATCH -> Observable.just(
                                ViewState.VerificationError(ErrorMessages.emailAddressMismatch)
                            )
                            else -> Observable.just(ViewState.VerificationError(ErrorMessages.genericError))
                        }
                    }.onErrorReturn(ErrorResultMapper)
                    .startWithItem(ViewState.Loading)
            }
        }
    }

    /**
     * Used when the check matched no success case; the first matching branch wins, so an OK result
     * still shows registrationOk as an error message.
     */
    private fun ExistingAccountCheckResult.toErrorResult() = ViewState.VerificationError(
        when {
            isOK -> ErrorMessages.registrationOk
            msisdnHasNoSubscriber() -> ErrorMessages.subscriberNotFound
            else -> ErrorMessages.genericError
        }
    )

    private fun verifyTransformer() =
        ObservableTransformer<ViewAction.PrimaryButtonPressed, ViewState>(::verifyMsisdn)

    // region State Mappers

    object StateReducer : BiFunction<MsisdnState, ViewState, MsisdnState> {
        // Example: with text "06", MsisdnMutation("0612345678", false) replaces the text because
        // it contains "06"; with text "07" the state is kept.
        override fun apply(vs: MsisdnState, result: ViewState): MsisdnState {
            return when (result) {
                // Returning the same instance lets distinctUntilChanged drop it; a
                // WaitingForPageLoad with no initial value also returns vs unchanged.
                ViewState.Idle -> vs
                is ViewState.WaitingForPageLoad -> vs.copy(text = result.initialValue ?: return vs)
                is ViewState.MsisdnMutation -> {
                    // Recognised numbers only replace empty text or text they contain
                    if (result.userInput || vs.text.isBlank() || result.msisdn.contains(vs.text)) {
                        vs.copy(text = result.msisdn.toString())
                    } else vs
                }

                is ViewState.VerificationError -> vs.copy(
                    errorRes = result.errorText,
                    buttonState = ButtonController.ButtonState.IDLE
                )

                is ViewState.Verified -> vs.copy(
                    text = result.phoneNumber.format(PhoneNumber.NumberFormat.NATIONAL),
                    errorRes = 0,
                    buttonState = ButtonController.ButtonState.IDLE
                )

                is ViewState.VerifiedNotMigrated -> vs.copy(
                    text = result.phoneNumber.format(PhoneNumber.NumberFormat.NATIONAL),
                    errorRes = 0,
                    buttonState = ButtonController.ButtonState.IDLE
                )

                // The button stays LOADING until an error or verified result sets it back to IDLE.
                ViewState.Loading -> vs.copy(errorRes = 0, buttonState = ButtonController.ButtonState.LOADING)
            }
        }
    }

    // endregion

    // region Action Mappers

    object FieldStateMapper : Function<ViewAction.Resumed, ViewState.WaitingForPageLoad> {
        override fun apply(action: ViewAction.Resumed): ViewState.WaitingForPageLoad {
            // animate is true only when nothing was saved; saved=true gives animate=false plus the
            // saved value.
            return ViewState.WaitingForPageLoad(!action.saved, action.savedValue)
        }
    }

    // endregion

    object ErrorResultMapper : Function<Throwable, ViewState.VerificationError> {
        /**
         * The throwable is discarded, so every failure shows the same message.
         */
        override fun apply(error: Throwable) = ViewState.VerificationError(ErrorMessages.genericError)
    }

    // region Intent Mappers

    object AuthenticatedMsisdnMapper : Function<ForgotPasswordState, ViewAction.NetworkRecognition> {
        /**
         * HasVerifiedMsisdnFilter runs before this in init, so only states with a non-null
         * authenticatedMsisdn reach it.
         */
        override fun apply(state: ForgotPasswordState): ViewAction.NetworkRecognition =
            ViewAction.NetworkRecognition(state.authenticatedMsisdn!!)
    }

    // endregion

    object ResetIntentFilter : Predicate<ViewAction> {
        /**
         * Used only by viewState, to gate the state stream on the first Refresh.
         */
        override fun test(action: ViewAction) = action is ViewAction.Refresh
    }

    // region Predicates

    object HasVerifiedMsisdnFilter :
        Predicate<ForgotPasswordState> {
        /**
         * Rejects both a missing number and one that is not a fixed line.
         */
        override fun test(state: ForgotPasswordState) =
            state.authenticatedMsisdn != null && state.authenticatedMsisdn.isFixedLine()

    }

    object ValidNationalMsisdnFilter : Predicate<ViewAction.NetworkRecognition> {
        override fun test(action: ViewAction.NetworkRecognition) =
            action.phoneNumber.isFixedLine()
    }

    // endregion

    object NationalFormatMapper : Function<ViewAction.NetworkRecognition, ViewState.MsisdnMutation> {
        /**
         * false marks the mutation as not typed, so the reducer applies it only to blank or
         * contained text.
         */
        override fun apply(action: ViewAction.NetworkRecognition) =
            ViewState.MsisdnMutation(action.phoneNumber.format(PhoneNumber.NumberFormat.NATIONAL), false)
    }

    object NavigateActionMapper :
        Function<ViewState.Verified, ViewEffect> {
        /**
         * The verified number is ignored; every verification navigates to the same page.
         */
        override fun apply(state: ViewState.Verified): ViewEffect = ViewEffect.Navigate(Page.VerificationMethod())
    }

    object ClearedFieldStateMapper : Function<ViewAction.Resumed, ViewState.WaitingForPageLoad> {
        override fun apply(action: ViewAction.Resumed): ViewState.WaitingForPageLoad {
            // With no initial value the reducer keeps the text, so this result only produces
            // Animate(false).
            return ViewState.WaitingForPageLoad(false)
        }
    }

    object MsisdnChangeMapper : Function<ViewAction.TextTyped, ViewState.MsisdnMutation> {
        override fun apply(action: ViewAction.TextTyped): ViewState.MsisdnMutation {
            // true marks typed text, which the reducer always applies.
            return ViewState.MsisdnMutation(action.text, true)
        }
    }

    object NoOpMapper : Function<ViewAction.Refresh, ViewState.Idle> {
        override fun apply(action: ViewAction.Refresh): ViewState.Idle {
            // Refresh changes no state; it matters only for releasing viewState.
            return ViewState.Idle
        }
    }


}
