package unnamed

/**
 * How the authentication screen opens the PIN login: its title, which toolbar it shows and
 * where the login button goes, and whether it comes after an expired token or checks the PIN.
 */
data class PinScreenConfig(
    val title: String,
    val showToolbar: Boolean,
    val showTitle: Boolean,
    val useFakeToolbar: Boolean,
    val loginBtnOnTop: Boolean,
    val tokenExpired: Boolean = false,
    val tokenExpiredId: Boolean = false,
    val validatePin: Boolean = false
)
