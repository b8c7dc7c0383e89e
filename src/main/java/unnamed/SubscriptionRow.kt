package unnamed

/**
 * One line of a list of linked subscriptions (the alias list): the line as the linked-subscriptions
 * document gives it ([details]) and its number in the list, counted from 1. Tapping the row hands
 * this on to the screen.
 */
data class SubscriptionRow(val details: LinkedSubscription, val index: Int) {
    /** The line, as the row's view reads it. */
    fun details(): LinkedSubscription = details
}

/** The line's id: its link id. */
fun LinkedSubscription.id(): String = linkId

fun LinkedSubscription.linkId(): String = linkId

/** The line is switched off (status DEACTIVE). */
fun LinkedSubscription.isDeactivated(): Boolean = status == ServiceStatus.DEACTIVE

/** The line is blocked (status SUSPEND). */
fun LinkedSubscription.isBlocked(): Boolean = status == ServiceStatus.SUSPEND

/** A line of the other (Copernicus) platform, which is managed on its external site. */
fun LinkedSubscription.isExternal(): Boolean = isCopernicus

/** The document gave the line a status the app does not know. */
fun LinkedSubscription.hasError(): Boolean = status == ServiceStatus.UNKNOWN

/** When the line is (or was) disconnected; null when the document gives no disconnection date. */
fun LinkedSubscription.deactivation(): Deactivation? = disconnectionDateTime?.let { Deactivation(ActivePeriod.Moment(it)) }

/** From when the line's contract may be renewed; null without an agreement or such a date. */
fun LinkedSubscription.renewalDate(): ActivePeriod.Moment? = agreement?.renewalEligibilityDate?.let { ActivePeriod.Moment(it) }

/** The disconnection of a line, at [date]. */
class Deactivation(private val date: ActivePeriod.Moment) {
    fun date(): ActivePeriod.Moment = date
}
