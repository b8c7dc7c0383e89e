package unnamed

/**
 * The inputs of the subscription screen's model: the screen's selection and payment actions, and
 * the load failures the model feeds back to itself.
 */
sealed class SubscriptionEvent

/** A subscription was chosen in the list; linkId is its link. */
data class SubscriptionSelected(val linkId: String?) : SubscriptionEvent()

/** The handset payment started or finished. */
data class PaymentInProgressChanged(val isInProgress: Boolean) : SubscriptionEvent()

/** The user asked to pay the outstanding handset amount. */
object HandsetPaymentRequested : SubscriptionEvent()

/** A switch on the screen was turned on or off. */
data class ToggleEvent(val isOn: Boolean) : SubscriptionEvent()

/** Loading the subscriptions failed. */
data class LoadFailed(val error: Throwable) : SubscriptionEvent()

/** SubscriptionSelected under the name the screen sends it by. */
typealias SelectionEvent = SubscriptionSelected
