/*
 * Base view model for a store screen. At construction it publishes a view state holding null and
 * subscribes to its inputs, adding the subscription to disposables. A ShowMessageEffect is passed
 * to showMessage, and SignOutEffect calls onSignOut and then emits EmptyEffect. Subclasses supply
 * the reducer and the request, dialog and action handlers.
 */
package unnamed

import io.reactivex.Observer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

abstract class StoreViewModel : BaseViewModel<VerificationCodeViewState, StoreInput, StoreEffect>() {
    abstract fun createReducer(): StoreReducer

    abstract fun onSignOut()

    abstract fun handleRequest(
        invoker: StoreContext,
        request: StoreRequest,
        postUIEvent: Observer<StoreEffect>,
        endCallback: StoreCallback
    )

    abstract fun handleDialog(
        invoker: StoreContext,
        postUIEvent: Observer<StoreEffect>,
        endCallback: () -> Unit
    )

    abstract fun handleAction(
        invoker: StoreContext,
        postUIEvent: Observer<StoreEffect>,
        endCallback: StoreCallback
    )

    abstract fun showMessage(message: SubscriptionLabel)

    /**
     * The initial state is published before the inputs subscription is made.
     */
    init {
        viewState.onNext(VerificationCodeViewState(null))
        // Errors emitted to the error callback are ignored.
        disposables += inputs.subscribeBy(onError = { }) { obj ->
            if (obj is ShowMessageEffect) {
                showMessage(obj.message)
            } else if (obj == SignOutEffect) {
                onSignOut()
                // Emitted only after onSignOut returns, so observers see the effect once sign-out
                // handling has run.
                viewEffects.onNext(EmptyEffect)
            }
        }
    }
}
