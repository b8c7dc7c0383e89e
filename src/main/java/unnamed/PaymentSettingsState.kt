package unnamed

/**
 * What the payment settings screen shows: the rows, whether a send is running, whether the user
 * changed something not yet sent, whether that change may be sent, whether the customer has no
 * e-mail address for e-mailed invoices, and whether the settings could not be read.
 */
data class PaymentSettingsState(
    val isLoading: Boolean = false,
    val items: List<BindingItem<*, *>> = emptyList(),
    val hasChanges: Boolean = false,
    val canSave: Boolean = false,
    val hasNoEmail: Boolean = false,
    val hasError: Boolean = false,
)

/** What the payment settings screen sends its model. */
sealed class PaymentSettingsInput

/** The e-mail address field now holds [text]. */
data class EmailChanged(val text: String) : PaymentSettingsInput()

/** Invoices by e-mail (e-bill) switched on or off. */
data class EBillChanged(val isEbill: Boolean) : PaymentSettingsInput()

/** Send the changed settings. */
object SavePaymentSettings : PaymentSettingsInput()

/** The one-shot results of the payment settings screen. */
sealed class PaymentSettingsEffect

/** The settings were saved: [setting] is how invoices are now sent, [message] confirms it. */
data class InvoiceSettingSaved(val message: SubscriptionLabel, val setting: NotificationSetting?) : PaymentSettingsEffect()

/** Show [message] in a dialog. */
data class PaymentSettingsMessage(val message: SubscriptionLabel) : PaymentSettingsEffect()
