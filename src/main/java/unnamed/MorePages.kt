package unnamed

/*
 * The pages that the More menu's screens open. Most are self-care web pages of the account or of one
 * subscription line; the navigator decides how each opens.
 */

/** Account settings: managing the account. */
object ManageAccountPage : Destination()

/** Account settings: the login details (user name and password). */
object LoginDetailsPage : Destination()

/** Account settings: the contact details. */
object ContactDetailsPage : Destination()

/** Account settings: the billing details. */
object BillingDetailsPage : Destination()

/** Account settings: the notification settings. */
object NotificationSettingsPage : Destination()

/** Account settings: the privacy settings. */
object PrivacySettingsPage : Destination()

/** The terms and conditions. */
object TermsPage : Destination()

/** The privacy statement. */
object PrivacyStatementPage : Destination()

/** Subscription menu: the subscriptions the customer may not need. */
object UnneededSubscriptionsPage : Destination()

/** Subscription menu: the line settings of the line [msisdn]. */
data class LineSettingsPage(val msisdn: String) : Destination()

/** Subscription menu: international calling of the line [msisdn]. */
data class InternationalCallingPage(val msisdn: String) : Destination()

/** Subscription menu (Thuis): cancelling the subscription of customer [customerId]. */
data class CancelSubscriptionPage(val customerId: String?) : Destination()

/** Subscription menu (Thuis): requesting a relocation for customer [customerId]. */
data class RelocationRequestPage(val customerId: String?) : Destination()

/** Subscription menu (Thuis): changing the running order of customer [customerId]. */
data class UpdateOrderPage(val customerId: String?) : Destination()

/** Subscription menu (business): a page of the self-care portal. */
data class SelfcarePage(val target: Target) : Destination() {

    sealed class Target {
        /** The portal, opened from [source]; [extras] opens its extras request. */
        data class Portal(val isCopernicus: Boolean, val source: Source, val extras: Boolean = false) : Target() {
            enum class Source { MORE, MORE_EXTRAS }
        }
    }

    companion object {
        fun create(isCopernicus: Boolean, source: Target.Portal.Source, extras: Boolean = false): Target =
            Target.Portal(isCopernicus, source, extras)
    }
}

/** Personal information: the account's details. */
object AccountDetails : Destination()

/** Personal information: the user's personal details. */
object PersonalDetails : Destination()

/**
 * App settings: setting or changing the PIN (onboarding opened from the settings,
 * IntentFactory.createOnboardingSettingsIntent); [requirePin] is handed on to it.
 */
data class SettingsDestination(val requirePin: Boolean) : Destination()
