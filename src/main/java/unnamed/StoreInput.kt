package unnamed

/**
 * What the SMS verification store asks its screen to do ([StoreViewModel.viewEffects]): count down
 * before a new code may be asked for, run a request or the closing action through the store's
 * handlers, or block the screen while it closes.
 */
interface StoreInput

/** Nothing left to do (sent after the sign-out). */
object EmptyEffect : StoreInput

/** A new code went out: the pin field counts down before it may be asked for again. */
object ResendTimerEffect : StoreInput

/** The check passed: the screen hands the outcome to its activity (StoreViewModel.handleAction). */
object ActionEffect : StoreInput

/** The activity blocks its screen behind the loader while it closes. */
object BlockLoaderEffect : StoreInput

/** A call to the server that the screen runs through StoreViewModel.handleRequest. */
sealed class RequestEffect : StoreInput {
    /** Send a (new) code by SMS to the number. */
    object SendCode : RequestEffect()

    /** Check the whole [code] that was entered. */
    data class CheckCode(val code: String) : RequestEffect()
}

/** The store's requests, under the name StoreViewModel uses. */
typealias StoreRequest = RequestEffect

/** The activity that hosts the verification steps, as the store's handlers call it. */
typealias StoreContext = VerificationView

/** The screen's binding, handed to the store's handlers with each request and action. */
typealias StoreCallback = androidx.databinding.ViewDataBinding
