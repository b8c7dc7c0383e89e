package mtm.feature.invoices

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import unnamed.SubscriptionLabel

/**
 * Lists the notifications of one invoice under [title]; [listener] is told when the dialog closes.
 */
class InvoiceNotificationsDialog(
    private val title: SubscriptionLabel,
    private val notifications: List<CharSequence>,
    private val listener: Listener?,
) : DialogFragment() {

    /** Told when the notifications dialog is closed. */
    interface Listener {
        fun onNotificationsClosed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title.label(context))
            .setItems(notifications.toTypedArray(), null)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onNotificationsClosed()
    }
}
