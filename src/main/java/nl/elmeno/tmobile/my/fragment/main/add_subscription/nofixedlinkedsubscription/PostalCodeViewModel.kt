package nl.elmeno.tmobile.my.fragment.main.add_subscription.nofixedlinkedsubscription

import unnamed.BaseViewModel
import unnamed.CrashlyticsLogger
import unnamed.FormStateEditor
import io.reactivex.Observable
import unnamed.PostalCodeFormState
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

/**
 * View model class for managing the state of the address data submitted from the postal code fragment
 * Publishes view state observable
 */

class PostalCodeViewModel: BaseViewModel<PostalCodeFormState, Any, AddressEvent>() {

    /**
     * Seeds an empty form state first, so a state exists before any submitted address is applied.
     */
    init {
        viewStateSubject.onNext(PostalCodeFormState())
        observeActions()
    }

    /**
     * A state equal to the previous one is dropped, so resubmitting the same address does not
     * rewrite the fields.
     */
    override fun viewState(): Observable<PostalCodeFormState> = super.viewState().distinctUntilChanged()

    /**
     * Method to edit state with edit value
     */
    fun submitAddress (postcode: String, houseno: String, addition: String){
        // The new state is derived from the current subject value with the address replaced.
        viewStateSubject.onNext(FormStateEditor.from(viewStateSubject).withAddress(postcode,houseno, addition))
    }

    /**
     * Subscribes to the input events and applies submitted addresses to the view state
     */
    private fun observeActions() {
        // Each Address event updates the state. Errors go to ViewModelErrorLogger.
        disposables += inputs.subscribeBy(onError = ViewModelErrorLogger) {
            when(it){
                is AddressEvent.Address -> submitAddress((it.postalcode), (it.houseno), (it.addtion))
            }
        }

    }
    private object ViewModelErrorLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            CrashlyticsLogger.debugThrowable("Postalcode", it.message, it)
        }
    }

}
