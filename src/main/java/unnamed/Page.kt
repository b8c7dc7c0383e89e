package unnamed

/**
 * The pages of the Forgot Password flow, shown by PageNavigator.showPage. Where a page carries a
 * flag and a value, they are handed to the page's fragment as its "saved" argument and its
 * "savedValue" argument.
 */
sealed class Page {
    data class Email(val email: Boolean = false, val msisdn: String? = null) : Page()

    data class EmailSent(val email: Boolean = false, val src: String? = null) : Page()

    data class Msisdn(val email: Boolean = false, val inputSource: String? = null) : Page()

    object EmailVerificationError : Page()

    data class VerificationMethod(val msisdn: Boolean = false) : Page()

    object ConfirmationCode : Page()

    data class Password(val session: Boolean = false, val email: String? = null) : Page()

    object Success : Page()

    object Login : Page()

    object Close : Page()
}
