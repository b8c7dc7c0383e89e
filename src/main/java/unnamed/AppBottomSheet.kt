/*
 * A base bottom sheet dialog fragment that takes a dialog listener from a host context offering
 * one and drops it on detach. It also ends its Rx subscriptions on stop. A delayed dismiss is
 * posted on a main-thread handler and cancelled on destroy. Helper methods find the sheet view
 * inside a BottomSheetDialog to reach its BottomSheetBehavior, for example to expand the sheet
 * once it is shown.
 */
package unnamed

import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics

open class AppBottomSheet : BottomSheetDialogFragment() {

    var dialogListener: DialogListener? = null
    val disposables = CompositeDisposable()
    private val dismissHandler = Handler(Looper.getMainLooper())
    /**
     * The isAdded check keeps a dismiss that fires late, after the fragment has been removed, from
     * acting on a detached fragment.
     */
    private val dismissRunnable = Runnable { if (isAdded) dismissAllowingStateLoss() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ListenerHost) {
            dialogListener = context.getListener()
        }
    }

    override fun onDetach() {
        dialogListener = null
        super.onDetach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        var error = "getDialog() not null"
        // With no dialog, turning showsDialog off keeps the superclass from setting up a dialog
        // that does not exist, and the message records which branch ran.
        if (dialog == null) {
            showsDialog = false
            error = "showsDialog set to false"
        }

        try {
            super.onActivityCreated(savedInstanceState)
        } catch (e: NullPointerException) {
            FirebaseCrashlytics.getInstance().log(error)
            FirebaseCrashlytics.getInstance().recordException(e)

            // After any null pointer failure in setup the sheet is closed rather than left
            // half-built.
            dismissAllowingStateLoss()
        }
    }

    override fun onStop() {
        // Once disposed, a CompositeDisposable at once disposes anything added to it later, so
        // subscriptions added after onStop do not stay alive.
        disposables.dispose()
        super.onStop()
    }

    override fun onDestroy() {
        // Drops a pending delayed dismiss so it cannot run after the fragment is destroyed.
        dismissHandler.removeCallbacks(dismissRunnable)
        super.onDestroy()
    }

    fun dismissDelayed(delay: Long) {
        // Each call posts the runnable again without removing earlier posts, so two calls schedule
        // two dismiss attempts.
        dismissHandler.postDelayed(dismissRunnable, delay)
    }

    fun listenForShow() {
        // If no dialog exists yet, nothing is registered, so this must be called after the dialog
        // has been created.
        dialog?.setOnShowListener { expandOnShow(it) }
    }
    private fun expandOnShow(dialogInterface: DialogInterface) {
        getBehavior(dialogInterface)?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun getBehavior(dialogInterface: DialogInterface?): BottomSheetBehavior<View>? {
        // Returns null when the dialog is not a BottomSheetDialog or has no view with the
        // design_bottom_sheet id.
        val view = findSheetView(dialogInterface) ?: return null
        return BottomSheetBehavior.from(view)
    }

    fun findSheetView(dialogInterface: DialogInterface?): View? {
        if (dialogInterface is BottomSheetDialog) {
            return dialogInterface.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        }
        return null
    }

    fun getSheetView(): View? {
        return findSheetView(dialog)
    }
}
