/*
 * Shows toasts, a single progress dialog and alert dialogs for a given Context, keeping the
 * current toast and progress dialog in fields so the hide methods can reach them later. Messages
 * from a NotificationModel or a string resource go through showCustomToast, while showToast uses a
 * plain system toast, and both overwrite the same toast field that cancelToast clears.
 * showProgress and hideProgress pair up around progressDialog, and createDialog and showOptions
 * build alerts through DialogBuilder.
 */
package unnamed

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.Toast
import nl.elmeno.tmobile.my.view.NotificationModel

/**
 * A helper class to display generic notifications using [MessageApi] interface
 */
class MessageHelper : MessageApi {

    // Holds the toast reference to show and dismiss
    private var toast: Toast? = null

    // Holds the progress dialog reference to show and dismiss
    private var progressDialog: Dialog? = null

    override fun showMessage(context: Context, content: NotificationModel) {
        // A missing message or resolver still shows a toast, just with empty text.
        val message = content.message?.resolve(context) ?: ""
        showCustomToast(context, message)
    }

    override fun showMessageRes(context: Context, messageRes: Int) {
        // Resource id 0 is treated as no message, so getString is never called with it.
        val message = if (messageRes != 0) context.getString(messageRes) else ""
        showCustomToast(context, message)
    }

    override fun showProgress(context: Context) {
        // Show the progress if dialog is not already shown
        if (isDialogHidden()) {
            progressDialog = ProgressDialog(context).apply {
                show()
                window?.setBackgroundDrawableResource(R.color.white)
                // Setting the content view after show() replaces the layout the dialog installs
                // when it is first created.
                setContentView(R.layout.activity_dalog)
            }
        }
    }

    override fun hideProgress(context: Context) {
        // The reference is kept after dismissal, and isDialogHidden then reports it hidden because
        // isShowing is false.
        dismissSafely(progressDialog)
    }

    override fun showToast(context: Context, message: CharSequence) {
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT).also(Toast::show)
    }

    override fun hideToast(context: Context) {
        cancelToast(context)
    }

    override fun showOptions(
        context: Context,
        positiveText: TextResolver?,
        negativeText: TextResolver?,
        options: List<DialogButton>,
    ) {
        ArrayAdapter<String>(
            context,
            android.R.layout.select_dialog_item,
            options.map {
                it.title?.resolve(context)?.toString() ?: ""
            }
        ).also {
            // Reads options[0] and options[1], so the list needs at least two entries or this
            // throws IndexOutOfBoundsException.
            DialogBuilder(
                null,
                title = ErrorResult(R.string.options_title),
                message = ErrorResult(R.string.options_message),
                positiveButton = options[0],
                negativeButton = options[1],
            ).show(context)
        }
    }

    override fun createDialog(
        context: Context,
        title: TextResolver,
        message: TextResolver?,
        isSingleButtonError: Boolean?,
        autoClose: Boolean,
    ): Dialog =
        DialogBuilder(
            R.drawable.dialog_icon,
            title,
            message,
            if (isSingleButtonError == true) {
                // Only an explicit true adds the single next button; null and false give a dialog
                // with no button.
                DialogButton(
                    ErrorResult(R.string.NEXT_BUTTON_TITLE),
                    {}
                )
            } else {
                null
            },
        ).show(context).also {
            // Auto close needs an explicit false together with autoClose, so a null flag never
            // schedules the dismiss.
            if (isSingleButtonError == false && autoClose) {
                // Closes after 3 sec if there is no button
                Handler().postDelayed({
                    // Checks again when the delay ends, because the dialog may already have been
                    // closed in the meantime.
                    if (it != null && it.isShowing) {
                        it.dismiss()
                    }
                }, 3000L)
            }
        }

    /**
     * Hides the active toast if there is any available
     */
    fun cancelToast(context: Context) {
        // Hide if there is any existing toast available
        toast?.cancel()
        // Clearing the field makes a second call do nothing.
        toast = null
    }

    /**
     * Hides the dialog if it is showing
     */
    fun dismissSafely(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) {
            // Any exception from dismiss is swallowed, so a failed hide never reaches the caller.
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                // Ignore.
            }
        }
    }

    /**
     * Checks if the dialog is hidden
     */
    fun isDialogHidden(): Boolean {
        // True when no dialog was ever created or the last one is no longer showing.
        return progressDialog?.isShowing != true
    }

    fun showCustomToast(context: Context, message: CharSequence) {
        (LayoutInflater.from(context).inflate(R.layout.toast_custom, null)).run {
            setTextById(android.R.id.message, message)
            // The new toast replaces the field without cancelling an earlier one, so only the
            // latest toast can be cancelled through cancelToast.
            toast = Toast(context).apply {
                setGravity(55, 0, 0)
                // this@run is the inflated layout, set as the toast's custom view.
                view = this@run
                duration = Toast.LENGTH_LONG
                show()
            }
        }
    }
}
