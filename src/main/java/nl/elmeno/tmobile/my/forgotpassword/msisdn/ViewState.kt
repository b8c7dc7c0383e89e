package nl.elmeno.tmobile.my.forgotpassword.msisdn

import unnamed.PhoneNumber

/**
 * Screen states: idle, loading, verified with or without migration, an error, an input change
 * flagged as user-typed or not, and waiting for page load.
 */
internal sealed class ViewState {
    object Idle : ViewState()
    object Loading : ViewState()
    data class Verified(val phoneNumber: PhoneNumber) : ViewState()
    data class VerifiedNotMigrated(val phoneNumber: PhoneNumber) : ViewState()
    data class VerificationError(val errorText: Int) : ViewState()
    data class MsisdnMutation(val msisdn: CharSequence, val userInput: Boolean) : ViewState()
    /**
     * initialValue is null unless given.
     */
    data class WaitingForPageLoad(val animate: Boolean, val initialValue: String? = null) : ViewState()
}
