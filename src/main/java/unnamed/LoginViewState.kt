package unnamed

/**
 * What a login-code screen shows: the entered [code], the [error] of the last attempt, and whether
 * a login is [loading].
 */
data class LoginViewState(
    val code: String = "",
    val error: SubscriptionLabel? = null,
    val loading: Boolean = false
)
