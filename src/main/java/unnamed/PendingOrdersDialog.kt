package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Tells the user that orders placed for the account are still on their way, one order a line.
 */
class PendingOrdersDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val orders = LocaleManager.model.session?.user?.pendingOrders.orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.pending_orders_title)
            .setMessage(getString(R.string.pending_orders_message) + "\n\n" + orders.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        fun newInstance(): PendingOrdersDialog = PendingOrdersDialog()
    }
}
