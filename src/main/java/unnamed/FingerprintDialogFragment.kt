/*
 * Runs fingerprint authentication in a dialog and reports the result to the parent fragment as a
 * FingerprintListener. onCreateView builds a FingerprintAuthenticator only when
 * SamsungFingerprintHelper is enabled. onResume starts it, or dismisses with a cancel report when
 * it is missing or LocaleManager.model.session is null, and onPause cancels it. The authenticator
 * calls back onSuccess or onError, and every dismiss call is skipped once state is saved.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class FingerprintDialogFragment : DialogFragment(), FingerprintAuthenticator.FingerprintCallback {
    private var listener: FingerprintListener? = null
    private var fingerprintController: FingerprintAuthenticator? = null

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // A parent that is not a FingerprintListener makes this cast throw; with no parent,
        // listener stays null.
        listener = parentFragment as FingerprintListener?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setTitle(getString(R.string.fingerprint_title))
        // Back press and outside touches can't close the dialog, which leaves the cancel button
        // and the paths below.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        val view: View = inflater.inflate(LayoutIds.fingerprint_dialog, container, false)
        // After state is saved a click does nothing; otherwise onCancel follows the dismissal.
        view.findViewById<Button>(IdRes.cancel_button).setOnClickListener { view ->
            if (!isStateSaved) {
                dismiss()
                if (listener != null) {
                    listener!!.onCancel()
                }
            }
        }
        val fingerprintHelper: SamsungFingerprintHelper = SamsungFingerprintHelper(view.getContext())
        // Without an enabled helper, fingerprintController stays null, so onResume closes the
        // dialog at once.
        if (fingerprintHelper.isEnabled) {
            val imageView: ImageView = view.findViewById<View>(IdRes.fingerprint_icon) as ImageView
            val textView: TextView = view.findViewById<View>(IdRes.fingerprint_status) as TextView
            fingerprintController = FingerprintAuthenticator(imageView, textView, this, fingerprintHelper.getFingerprint())
        }
        return view
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        if (fingerprintController != null) {
            fingerprintController!!.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        val ctx = getContext()
        if (ctx != null) {
            if (fingerprintController != null && LocaleManager.model.session != null) {
                fingerprintController!!.start()
            } else {
                dismissWithCancel()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing after state is saved, or once the manager is destroyed, is skipped without any
        // callback.
        if (!manager.isStateSaved && !manager.isDestroyed) {
            super.show(manager, tag)
        }
    }

    override fun onSuccess() {
        val listener: FingerprintListener = listener ?: return
        listener.onSuccess()
        // Only onSuccess is reported; the dialog closes without notifying onCancel.
        if (fingerprintController != null) {
            fingerprintController!!.cancel()
        }
        if (!isStateSaved) {
            dismiss()
        }
    }

    override fun onError() {
        // Errors close the dialog only while a listener is attached.
        if (listener != null) {
            dismissWithCancel()
        }
    }

    /**
     * Always cancels the authenticator; reporting onCancel and dismissing happen only before state
     * is saved.
     */
    private fun dismissWithCancel() {
        if (fingerprintController != null) {
            fingerprintController!!.cancel()
        }
        if (!isStateSaved) {
            if (listener != null) {
                listener!!.onCancel()
            }
            dismiss()
        }
    }
}
