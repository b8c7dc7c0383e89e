package mtm.feature.invoices

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import unnamed.SubscriptionLabel

/**
 * Lists the notifications of one invoice under its title; [listener] is told when the dialog closes.
 * Title and notifications are kept in the arguments; a dialog brought back with a recreated screen
 * has no listener.
 */
class InvoiceNotificationsDialog : DialogFragment() {

    private var listener: Listener? = null

    /** Told when the notifications dialog is closed. */
    interface Listener {
        fun onNotificationsClosed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle((arguments?.getParcelable("title") as SubscriptionLabel?)?.label(context))
            .setItems(arguments?.getCharSequenceArray("notifications"), null)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onNotificationsClosed()
    }

    companion object {
        fun newInstance(title: SubscriptionLabel, notifications: List<CharSequence>, listener: Listener?): InvoiceNotificationsDialog {
            val dialog = InvoiceNotificationsDialog()
            val arguments = Bundle()
            arguments.putParcelable("title", title)
            arguments.putCharSequenceArray("notifications", notifications.toTypedArray())
            dialog.arguments = arguments
            dialog.listener = listener
            return dialog
        }
    }
}
