/*
 * Turns the verification method page's inputs into MVI events. It reports the chosen reset method
 * to the parent forgot-password feature and emits effects that animate the page or move on to the
 * confirmation code page. Page inputs go through transform into bind; transformActions turns
 * events into results and forwards the choice through the events subject; toActions maps each
 * result to one effect. The state never moves from its initial value, because reduceState emits
 * nothing. The link to the parent is made in init and is held in disposables until clear runs.
 */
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
import unnamed.Page
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * Presenter for the Forgot Password verification method page.
 */
class VerificationMethodPresenter(parent: Feature<ForgotPasswordState, ViewEffect, ForgotPasswordInput>) :
    MviViewModel<ViewState, ChoiceEffect, VerificationMethodEvent, ViewResult>(), ClearableFeature {

    /** Ends this step's subscriptions when the flow's view model is cleared. */
    override fun clear() {
        // Disposing here also drops the parent binding made in init, so choices made after this no
        // longer reach the parent.
        disposables.clear()
    }

    /**
     * Relays the chosen reset method to the parent. It is declared above init, so it is already
     * set when init binds it, since Kotlin runs initializers in declaration order.
     */
    private val events: PublishSubject<ForgotPasswordInput> = PublishSubject.create<ForgotPasswordInput>()

    override fun transformEvents() = ObservableTransformer<VerificationMethodEvent, ViewResult> { transformActions(it) }

    /**
     * Example: a first Resumed with saved false becomes Loaded(false) and then Animate(true). A
     * second Resumed, whatever its saved flag, arrives as Reloaded and gives Animate(false).
     */
    override fun toActions() = ObservableTransformer<ViewResult, ChoiceEffect> { upstream ->
        upstream.map<ChoiceEffect> { result ->
            when (val event = result.event) {
                is VerificationMethodEvent.Loaded -> ChoiceEffect.Animate(!event.restored)
                VerificationMethodEvent.Reloaded -> ChoiceEffect.Animate(false)
                VerificationMethodEvent.EmailClicked -> ChoiceEffect.Navigate(Page.ConfirmationCode)
                VerificationMethodEvent.SmsClicked -> ChoiceEffect.Navigate(Page.ConfirmationCode)
            }
        }
    }

    override fun reduceState() = ObservableTransformer<ViewResult, ViewState> { Observable.empty() }

    override fun initialState() = ViewState

    private fun transformActions(upstream: Observable<VerificationMethodEvent>): Observable<ViewResult> {
        // publish shares one upstream subscription among the four branches instead of subscribing
        // once for each ofType filter.
        return upstream.publish { shared ->
            Observable.merge(
                shared.ofType(VerificationMethodEvent.EmailClicked::class.java)
                    .doOnNext { events.onNext(ForgotPasswordInput.ChosenVerificationMethod(ResetMethod.EMAIL)) }
                    .doOnNext {
                        // The parent hears the choice before this log call and before the result
                        // becomes a navigation effect, because doOnNext steps run in order ahead
                        // of map.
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
     * Binds the page's inputs as this presenter's events: Resumed is a load (restored when the
     * page was saved), the choice button asks for the code by SMS; Start and Dismissed change
     * nothing here.
     */
    fun transform(inputs: Observable<VerificationMethodInput>): Disposable = bind(inputs.concatMap {
        when (it) {
            is VerificationMethodInput.Resumed -> Observable.just<VerificationMethodEvent>(VerificationMethodEvent.Loaded(it.saved))
            VerificationMethodInput.ChoiceClicked -> Observable.just<VerificationMethodEvent>(VerificationMethodEvent.SmsClicked)
            else -> Observable.empty()
        }
    })

    init {
        setUp()
        // relay the selected inputs to the parent
        disposables += parent.bindInputs(events)
    }
}
