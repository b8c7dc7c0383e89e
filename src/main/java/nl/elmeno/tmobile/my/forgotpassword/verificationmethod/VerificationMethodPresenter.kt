package nl.elmeno.tmobile.my.forgotpassword.verificationmethod

import android.os.Bundle
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordInput
import nl.elmeno.tmobile.my.forgotpassword.feature.ViewEffect
import unnamed.ClearableFeature
import unnamed.MviViewModel
import unnamed.DI
import unnamed.ForgotPasswordState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import unnamed.Feature
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.ResetMethod
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * Presenter for the Forgot Password verification method page.
 */
class VerificationMethodPresenter(parent: Feature<ForgotPasswordState, ViewEffect, ForgotPasswordInput>) :
    MviViewModel<ViewState, VerificationMethodEffect, VerificationMethodEvent, ViewResult>(), ClearableFeature {

    /** Ends this step's subscriptions when the flow's view model is cleared. */
    override fun clear() {
        disposables.clear()
    }

    /**
     * Selections are pushed here and relayed to the parent in init, so the parent receives them as
     * ForgotPasswordInput.
     */
    private val events: PublishSubject<ForgotPasswordInput> = PublishSubject.create<ForgotPasswordInput>()

    override fun transformEvents() = ObservableTransformer<VerificationMethodEvent, ViewResult> { transformActions(it) }

    override fun toActions() = ObservableTransformer<ViewResult, VerificationMethodEffect> { upstream ->
        upstream.map<VerificationMethodEffect> { result ->
            when (val event = result.event) {
                is VerificationMethodEvent.Loaded -> VerificationMethodEffect.ShowContent(!event.restored)
                VerificationMethodEvent.Reloaded -> VerificationMethodEffect.ShowContent(false)
                VerificationMethodEvent.EmailClicked -> VerificationMethodEffect.Navigate(NavigationTarget.Next)
                VerificationMethodEvent.SmsClicked -> VerificationMethodEffect.Navigate(NavigationTarget.Next)
            }
        }
    }

    /**
     * No state is emitted, so the view state stays at initialState.
     */
    override fun reduceState() = ObservableTransformer<ViewResult, ViewState> { Observable.empty() }

    override fun initialState() = ViewState

    private fun transformActions(upstream: Observable<VerificationMethodEvent>): Observable<ViewResult> {
        // publish shares one upstream subscription among the four branches, so each event reaches
        // each filter once and the doOnNext side effects run once per click.
        return upstream.publish { shared ->
            Observable.merge(
                shared.ofType(VerificationMethodEvent.EmailClicked::class.java)
                    .doOnNext { events.onNext(ForgotPasswordInput.ChosenVerificationMethod(ResetMethod.EMAIL)) }
                    .doOnNext {
                        DI.injector().createClock().logEvent("forgot_password_type_email", Bundle.EMPTY)
                    }
                    .map { ViewResult(it) },
                shared.ofType(VerificationMethodEvent.SmsClicked::class.java)
                    .doOnNext { events.onNext(ForgotPasswordInput.ChosenVerificationMethod(ResetMethod.SMS)) }
                    .doOnNext {
                        DI.injector().createClock().logEvent("forgot_password_type_sms", Bundle.EMPTY)
                    }
                    .map { ViewResult(it) },
                // only the first load keeps its own result, later loads are reported as reloads
                shared.ofType(VerificationMethodEvent.Loaded::class.java).take(1L).map { ViewResult(it) },
                shared.ofType(VerificationMethodEvent.Loaded::class.java).skip(1L)
                    .map { ViewResult(VerificationMethodEvent.Reloaded) }
            )
        }
    }

    /**
     * setUp runs after events is initialised, because property initialisers above run before this
     * block.
     */
    init {
        setUp()
        // relay the selected inputs to the parent
        disposables += parent.bindInputs(events)
    }
}
