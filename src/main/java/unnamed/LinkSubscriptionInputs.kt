package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions.SubscriptionCodeException

/** Where linking a mobile line stands: the number, the code entered, and the reply's label. */
data class LinkState(
    val code: String? = null,
    val phoneNumber: String? = null,
    val isFound: Boolean = false,
    val label: SubscriptionLabel? = null,
)

/** What the link screens show of a LinkState. */
data class LinkViewState(
    val phoneNumber: String?,
    val code: String?,
    val isFound: Boolean,
    val label: SubscriptionLabel?,
) {
    /** A reply came back with a code exception: its message is shown on the number screen. */
    fun shouldNotifyForFailedNetworkCode(): Boolean = isFound && label != null

    fun notificationText(): SubscriptionLabel? = label

    /** What is announced for the notice: its message. */
    fun notificationAccTitle(): SubscriptionLabel? = label
}

/** A request or reply failed; the state becomes an error. */
data class ErrorInput(val error: Throwable) : Input

/** The reply came with a code exception: its message and code. */
data class SuccessInput(val label: SubscriptionLabel, val errorCode: SubscriptionCodeException.ErrorCode?) : Input

/** The verification code was sent to the number. */
data class SelectInput(val selectedNumber: String) : Input

/** Send a verification code to this number (again). */
data class LinkInput(val phoneNumber: String) : Input

/** Link the number with the code that was received. */
data class AddInput(val phoneNumber: String, val verificationCode: String) : Input

/** The line was linked. */
object ResetInput : Input

/** The effects of linking a line. */
interface Output : ViewEffect

/** The code was sent to the number: the screen starts its resend countdown. */
data class SelectedOutput(val number: String) : Output

/** The number was sent to be linked: the reply comes back as an input. */
object LinkRequestedOutput : Output

/** The line was linked: the screen tells so. */
object ResetOutput : Output
