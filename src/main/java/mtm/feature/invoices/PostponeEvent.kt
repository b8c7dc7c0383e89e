package mtm.feature.invoices

import unnamed.PostponeState

/**
 * Inputs reduced by PostponePaymentViewModel.
 */
sealed class PostponeEvent {
    /** The invoice details were read: the state to show. */
    data class StateChange(val state: PostponeState) : PostponeEvent()

    /** The customer confirmed postponing the payment to [date]. */
    data class Postpone(val date: String) : PostponeEvent()

    data class Error(val error: Throwable) : PostponeEvent()
}
