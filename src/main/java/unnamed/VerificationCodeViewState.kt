/*
 * Screen state made of an optional error label and a loading flag, defaulting to none and false.
 */
package unnamed

data class VerificationCodeViewState(
    val errorText: SubscriptionLabel? = null,
    val isLoading: Boolean = false
)
