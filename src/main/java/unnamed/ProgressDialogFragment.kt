package unnamed

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog that shows an indeterminate progress bar while the main activity waits; it is found
 * and dismissed by its TAG.
 */
class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setView(ProgressBar(requireContext()).apply { isIndeterminate = true })
            .create()
    }

    companion object {
        const val TAG = "progress_dialog"
    }
}
