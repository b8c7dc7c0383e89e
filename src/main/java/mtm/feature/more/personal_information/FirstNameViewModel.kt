/*
 * Holds the state of a first-name edit form and saves the name. The first subscription to
 * viewState loads the current subscriber, taking the Thuis or regular resource according to
 * isThuisUser. That load fills firstName and fullName and may prefill the input through a FillName
 * effect. View inputs are routed by type: Name prefills, Input tracks the typed text, and Send
 * posts the name and ends in a Success or Empty effect. Lasting state lives in viewState and
 * one-off events go to viewEffects. Every subscription is added to disposables.
 */
package mtm.feature.more.personal_information

import nl.elmeno.tmobile.capi.model.entity.Name
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.BaseViewModel
import unnamed.CapiResources
import unnamed.CrashlyticsLogger
import unnamed.FirstNameViewState
import io.reactivex.Observable
import unnamed.SubscriberQuery
import unnamed.observeOrLog
import io.reactivex.rxkotlin.plusAssign
import unnamed.plusAssign
import unnamed.requireValue

/**
 * ViewModel for changing the user's first name.
 */
internal class FirstNameViewModel(
    private val capi: CapiResources,
    private val isThuisUser: Boolean
) :
    BaseViewModel<FirstNameViewState, FirstNameState, FirstNameInput>() {
    /**
     * The state is seeded before inputs are subscribed, so every handler that reads the current
     * state with requireValue finds one.
     */
    init {
        viewState.onNext(FirstNameViewState())
        observeEvents()
    }

    /**
     * A null name sets both firstName and fullName to empty strings and never emits a prefill.
     */
    private fun onNameLoaded(name: Name?) {
        val firstName = if (name != null) name.firstName else null
        viewState.onNext(
            viewState.requireValue()
                .copy(firstName = firstName ?: "", fullName = name?.fullName ?: "")
        )
        // Prefill the input only when the user has not typed anything yet
        if (viewState.requireValue().input.isBlank() && !firstName.isNullOrBlank()) {
            // For example, a loaded firstName of Anna with an empty input emits FillName(Anna),
            // while an input of An keeps the user's text and emits nothing.
            viewEffects.onNext(FirstNameState.FillName(firstName))
        }
    }

    private fun onInputChanged(name: String) {
        viewState.onNext(
            viewState.requireValue().copy(input = name)
        )
    }

    /**
     * Inputs are dispatched by subtype. Errors in the input stream are only logged under the
     * FirstName tag and never reach the view.
     */
    private fun observeEvents() {
        disposables += observeOrLog(
            inputs,
            onErrorCallback = { error -> CrashlyticsLogger.logError("FirstName", error.message, error) },
            onSuccessCallback = { subscriber ->
                when (subscriber) {
                    is FirstNameInput.Name -> fillName((subscriber).name)
                    is FirstNameInput.Send -> sendFirstName((subscriber).value)
                    is FirstNameInput.Input -> onInputChanged((subscriber).value)
                }
            }
        )
    }

    /**
     * Regular users send the text held in the state's input, read once at call time, and Success
     * reports that same text. Thuis users send the name passed in.
     */
    private fun sendFirstName(name: String) {
        if (isThuisUser) setThuisFirstName(name)
        else {
            val completion = viewState.requireValue().input
            val firstNameRequest = capi
                .requests
                .subscriber
                .post(SubscriberQuery.firstName(completion))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs when the request is subscribed and marks the state busy by setting the
                    // first constructor field of the state copy to true.
                    viewState.onNext(
                        viewState.requireValue().copy(true)
                    )
                }
                .doFinally {
                    // doFinally runs after success, error or disposal, so the busy field is
                    // cleared in every case and the subscriber resource is invalidated each time.
                    capi.subscriber.invalidate()
                    viewState.onNext(viewState.requireValue().copy(false))
                }
            // A failure emits Empty and a success emits Success with the sent text. Neither
            // outcome changes the state's firstName.
            disposables += observeOrLog(
                firstNameRequest,
                onErrorCallback = { viewEffects.onNext(FirstNameState.Empty) },
                onSuccessCallback = { viewEffects.onNext(FirstNameState.Success(completion)) }
            )
        }
    }

    /**
     * Follows the same steps against the Thuis subscriber resource, and both posts and reports the
     * name argument.
     */
    private fun setThuisFirstName(name: String) {
        val firstNameRequest = capi
            .requests
            .thuisSubscriber
            .post(SubscriberQuery.firstName(name))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                viewState.onNext(
                    viewState.requireValue().copy(true)
                )
            }
            .doFinally {
                capi.thuisSubscriber.invalidate()
                viewState.onNext(viewState.requireValue().copy(false))
            }
        disposables += observeOrLog(
            firstNameRequest,
            onErrorCallback = { viewEffects.onNext(FirstNameState.Empty) },
            onSuccessCallback = { viewEffects.onNext(FirstNameState.Success(name)) }
        )
    }

    /**
     * Each subscription starts a new load of the subscriber name, so two observers trigger two
     * requests. Equal consecutive states are dropped, and each state that passes is logged as a
     * message.
     */
    override fun viewState(): Observable<FirstNameViewState> {
        return super.viewState()
            .distinctUntilChanged()
            .doOnNext { s -> CrashlyticsLogger.logMessage("FirstName", s.toString(), null) }
            .doOnSubscribe {
                if (isThuisUser) {
                    disposables += capi.thuisSubscriber.get().subscribe(
                        {
                            // Thuis users read the name from subscriberContract. A failed load
                            // blanks firstName without logging, unlike the regular path below.
                            onNameLoaded(it.subscriberContract)
                        },
                        {
                            viewState.onNext(
                                viewState.requireValue()
                                    .copy(firstName = "")
                            )
                        }
                    )
                } else {
                    disposables += capi.subscriber.get().subscribe(
                        { onNameLoaded(it.name) },
                        { error: Throwable ->
                            CrashlyticsLogger.logError("FirstName", error.message, error)
                            viewState.onNext(
                                viewState.requireValue()
                                    .copy(firstName = "")
                            )
                        }
                    )
                }
            }
    }

    /** Shows or stops the progress of a send, as the screen closing after a stored name asks. */
    fun setLoading(isLoading: Boolean) {
        viewState.onNext(viewState.requireValue().copy(isLoading = isLoading))
    }

    /**
     * Emits the given name as a FillName effect without touching the state. The input field
     * changes only when the view reports the text back as an Input event.
     */
    private fun fillName(name: String) {
        val viewState = viewState.requireValue()
        viewEffects.onNext(FirstNameState.FillName(name))
    }
}
