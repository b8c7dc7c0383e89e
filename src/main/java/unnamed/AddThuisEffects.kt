package unnamed

/** The IBAN matched an address: its encrypted email and the IBAN, for the code step. */
data class VerificationCodeEffect(val email: String, val iban: String?) : ViewEffect

/** More than one fixed account matched. */
object MultipleFixedAccountEvent : ViewEffect

/** No fixed account or contract was found. */
object NotFoundEvent : ViewEffect

/** The linking request went through and the flow goes on with the next step. */
object PostFlowTrigger : ViewEffect
