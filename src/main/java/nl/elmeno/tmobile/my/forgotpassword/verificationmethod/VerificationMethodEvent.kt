package nl.elmeno.tmobile.my.forgotpassword.verificationmethod

/** What the verification method page sends its [VerificationMethodPresenter]. */
sealed class VerificationMethodEvent {
    /** The page was shown; restored is true when it comes back from saved state. */
    data class Loaded(val restored: Boolean) : VerificationMethodEvent()
    /** A load after the first one. */
    object Reloaded : VerificationMethodEvent()
    object EmailClicked : VerificationMethodEvent()
    object SmsClicked : VerificationMethodEvent()
}

/** The result of one event: the event itself, which the effects are worked out from. */
data class ViewResult(val event: VerificationMethodEvent)

/** The page's state: it holds nothing, the page only reacts to effects. */
object ViewState
