package unnamed

/**
 * What the SMS verification screen and its handlers send their store ([StoreViewModel.inputs]): the
 * pin edits, the outcome messages of the requests and the sign-out after a passed check.
 */
interface StoreEffect

/** The verification screen's inputs, under the name the screen uses. */
typealias VerificationCodeInput = StoreEffect

/** The pin field now holds [code] (the digits entered so far). */
data class CodeEnteredInput(val code: String) : StoreEffect

/** The check passed and the account signs in again: the store ends its session first. */
object SignOutEffect : StoreEffect
